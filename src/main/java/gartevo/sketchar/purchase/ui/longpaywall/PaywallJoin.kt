/*
 * Renders a bordered paywall card: a title, a gray subtitle, a square Lottie animation and a
 * full-width buy button, stacked top to bottom with fixed spacers between them. The caller
 * supplies the loaded composition and the click handler, so the card keeps no state of its own.
 * The preview shows one way to get a composition: rememberLottieComposition with a raw resource.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import gartevo.sketchar.R
import gartevo.sketchar.ui.blackPaywall
import gartevo.sketchar.ui.grayMedium6_60
import gartevo.sketchar.ui.sharedcomposables.AnimLoader
import gartevo.sketchar.ui.textP2mediumWhite
import gartevo.sketchar.ui.textP5medium

@Composable
fun PaywallJoin(
    modifier: Modifier = Modifier,
    composition: LottieComposition?,
    onButtonClick: () -> Unit
) {
    // Modifier order matters here. The first 12 dp padding sits outside the border and the second
    // 18 dp padding sits inside it, so the text starts 30 dp from each edge of the parent.
    Column(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .border(2.dp, Color(0x1AFFFFFF), RoundedCornerShape(24.dp))
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(23.dp))
        Text(
            text = stringResource(R.string.long_paywall_join_title),
            style = textP2mediumWhite
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.long_paywall_join_subtitle),
            style = textP5medium.copy(color = grayMedium6_60)
        )
        Spacer(Modifier.height(25.dp))
        // The composition may be null, for example while it is still loading, and it is passed to
        // AnimLoader as is.
        AnimLoader(
            composition,
            Modifier
                .padding(horizontal = 18.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(32.dp))
        PaywallBuyButton(
            R.string.long_paywall_join_button,
            onButtonClick,
            Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(36.dp))
    }
}

@Composable
@Preview
private fun PaywallJoinPreview() {
    Box(modifier = Modifier.background(color = blackPaywall), contentAlignment = Alignment.TopStart) {
        PaywallJoin(
            composition = rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.lottie_illustration)
            ).value,
            onButtonClick = {}
        )
    }
}

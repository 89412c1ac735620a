/*
 * Builds the paywall's closing join card: an outlined, rounded column holding a title, a grey
 * subtitle, a square Lottie animation and a continue button. The caller supplies the loaded
 * composition and the click callback. joinContent does no loading and keeps no state; it only
 * forwards onButtonClick to showContinueButton along with the join button's string resource.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.border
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
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP1mediumBase
import gartevo.sketchar.shared.ui.getTextP2mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.LottieAnimationFromComposition

object PaywallJoinSection {

    @Composable
    fun joinContent(
        modifier: Modifier = Modifier,
        lottieComposition: LottieComposition,
        onButtonClick: () -> Unit
    ) {
        // The order of modifiers matters here. The outer 12 dp padding comes before the border, so
        // the outline is inset from the edges. The 18 dp padding comes after the border, so the
        // content sits inside the line. The ARGB colour is white with a low alpha, which gives a
        // faint outline.
        Column(
            modifier = modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .border(
                    width = 2.dp,
                    color = Color(0x1AFFFFFF),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(horizontal = 18.dp)
        ) {
            Spacer(modifier = Modifier.height(23.dp))
            Text(
                text = stringResource(R.string.long_paywall_join_title),
                style = getTextP1mediumBase()
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.long_paywall_join_subtitle),
                style = getTextP2mediumThemed()
                    .copy(color = SketcharColors.grayMedium6_60)
            )
            Spacer(modifier = Modifier.height(25.dp))
            // fillMaxWidth followed by aspectRatio(1F) makes the animation a square whose side is
            // the card's inner width minus another 18 dp on each side. align centres it, because
            // the column itself is start-aligned.
            LottieAnimationFromComposition(
                composition = lottieComposition,
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .fillMaxWidth(1F)
                    .aspectRatio(1F)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(32.dp))
            showContinueButton(
                buttonId = R.string.long_paywall_join_button,
                modifier = Modifier
                    .fillMaxWidth(1f),
                onContinueClickListener = onButtonClick
            )
            Spacer(modifier = Modifier.height(36.dp))
        }
    }
}

/*
 * Builds a white promotional card that stacks a title, a gray subtitle, a square Lottie animation
 * and a buy button, and forwards taps on the button to onButtonClick. The card's side margin
 * depends on whether the device is a tablet, and its width is capped at maxBlockWidth. The caller
 * passes in a LottieComposition that is already loaded, and the card keeps no state.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.LottieComposition

import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.localDeviceInfo
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.purchase.ui.longpaywall.PaywallBuyButton
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.sharedcomposables.LottieAnimationFromComposition

@Composable
fun UnlockBanner(
    modifier: Modifier = Modifier,
    composition: LottieComposition,
    onButtonClick: () -> Unit,
) {

    // This reads the value provided by an ancestor in the composition, so the tablet check follows
    // whatever device info is provided higher up the tree.
    val deviceInfo = localDeviceInfo.current

    // Order matters here. The outer padding comes before widthIn, so the margin sits outside the
    // capped card. The clip comes before the background, so the white fill gets rounded corners.
    // The last 18dp padding insets the content. For example, on a phone the card sits 12dp from
    // each side and its text starts 18dp further in.
    Column(
        modifier = modifier
            .padding(
                horizontal = if(deviceInfo.isTablet()) 24.dp else 12.dp
            )
            .widthIn(max = maxBlockWidth)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .border(2.dp, Color(0x1AFFFFFF), RoundedCornerShape(24.dp))
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The fixed spacers of 23, 12, 25, 32 and 36dp set the card's vertical rhythm from top to
        // bottom.
        Spacer(Modifier.height(23.dp))

        Text(
            stringResource(R.string.school_paywall_banner_title),
            style = textP2medium,
        )

        Spacer(Modifier.height(12.dp))

        Text(
            stringResource(R.string.school_paywall_banner_subtitle),
            style = textP5medium.copy(color = grayMedium5),
        )

        Spacer(Modifier.height(25.dp))

        //anim here
        LottieAnimationFromComposition(
            composition,
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .align(Alignment.CenterHorizontally)
        )

        Spacer(Modifier.height(32.dp))

        // The button spans the card's width inside the 18dp inner padding and passes onButtonClick
        // through unchanged.
        PaywallBuyButton(
            R.string.school_paywall_banner_button,
            onContinueClickListener = onButtonClick,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(36.dp))

    }

}

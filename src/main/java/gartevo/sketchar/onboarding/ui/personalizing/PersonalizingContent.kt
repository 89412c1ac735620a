/*
 * Builds the two visual pieces of the personalizing onboarding screen: a logo above a centered
 * caption, and a full-size video. The video's end callback is the caller's continue action, so the
 * flow moves on when playback finishes, without a tap.
 */
package gartevo.sketchar.onboarding.ui.personalizing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP3mediumSemiboldWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoPlayer

@Composable
internal fun LogoAndTitle() {
    // Centers the logo and the caption horizontally within the column.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The start padding moves the logo 20 dp right of the column's center line.
        ResourceImage(
            R.drawable.logo_white_no_padding,
            modifier = Modifier.padding(start = 20.dp, top = 56.dp)
        )
        // fillMaxWidth gives TextAlign.Center the full width to center across, and the horizontal
        // padding leaves a 17 dp margin on each side.
        Text(
            text = stringResource(R.string.onboarding3_personalizing),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 45.dp)
                .padding(horizontal = 17.dp),
            style = getTextP3mediumSemiboldWhite(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun VideoContent(onContinueClick: () -> Unit) {
    Box(
        contentAlignment = Alignment.TopCenter
    ) {
        // The path points to a file bundled in the app's assets. repeatMode and resizeMode are
        // passed through to VideoPlayer as raw integers.
        VideoPlayer(
            "asset:///OnBoardingPagePersonalization.mp4",
            modifier = Modifier.fillMaxSize(),
            repeatMode = 0,
            resizeMode = 0,
            onEnd = onContinueClick
        )
    }
}

/*
 * Builds the onboarding "personalizing" step in Compose. PersonalizingPage draws the foreground: a
 * logo and a centered message. PersonalizingPageBG plays a bundled video and calls the continue
 * callback when playback ends. PersonalizingPagePreview composes the foreground over a black
 * background inside system-bar padding.
 */
package gartevo.sketchar.onboarding.ui.personalizing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.SimplePageBG
import gartevo.sketchar.shared.ui.textP3mediumSemiboldWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.VideoLoader

@Composable
fun PersonalizingPage() {

    // With a bare Modifier the column wraps its content, and Top/Start puts the logo in the
    // top-left corner.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // The logo sits 20dp from the start edge and 56dp from the top.
        ImageLoader(
            R.drawable.logo_white_no_padding, modifier = Modifier.padding(
                start = 20.dp, top = 56.dp
            ),
        )

        // fillMaxWidth lets TextAlign.Center center the text across the column, inset 17dp on each
        // side.
        Text(
            text = stringResource(R.string.onboarding3_personalizing),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 45.dp)
                .padding(horizontal = 17.dp),
            style = textP3mediumSemiboldWhite,
            textAlign = TextAlign.Center
        )

    }


}

@Composable
fun PersonalizingPageBG(onContinueClick: () -> Unit) {

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // The step advances only through onEnded, which hands the video's end of playback to
        // onContinueClick.
        VideoLoader(
            "asset:///OnBoardingPagePersonalization.mp4",
            Modifier.fillMaxSize(),
            repeatMode = 0,
            onEnded = onContinueClick
        )

    }


}


@Composable
fun PersonalizingPagePreview() {
    // The background is emitted before the Box, so it is drawn beneath the page.
    SimplePageBG(Color.Black)

    Box(
        modifier = Modifier
            .statusBarsPadding()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {

        PersonalizingPage()
    }
}

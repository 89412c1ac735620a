/*
 * Builds a full-screen paywall page in Jetpack Compose, plus three previews that draw it over a
 * cropped background image at different screen sizes. The page is a column: a weighted top area
 * holds a centered lock image with a close control over its top-left corner, and a bottom half
 * holds a title, a feature list and a continue button. Callers pass onClose and onContinue, which
 * both default to no-ops so the previews can call the page without arguments.
 * PaywallZenPageInterface draws no background itself, so callers must draw one behind it.
 */
package gartevo.sketchar.brush.zendraws.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.ui.AdaptiveVertText
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.ui.textP3mediumGray
import gartevo.sketchar.ui.sharedcomposables.ContinueButton

@Preview
@Composable
fun PaywallPreview() {
    // The Box stacks its children in order, so the page is drawn on top of the background image.
    Box() {
        Image(
            painterResource(R.drawable.zendraw_paywall_bg), contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        PaywallZenPageInterface()
    }
}

/**
 * At 320 dpi, 1080 px is 1080 / 320 * 160 = 540 dp per side, which gives a square screen with much
 * less height than a phone.
 */
@Preview(device = "spec:width=1080px,height=1080px,dpi=320")
@Composable
fun PaywallPreview2() {
    Image(
        painterResource(R.drawable.zendraw_paywall_bg), contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    PaywallZenPageInterface()
}

/**
 * At 160 dpi, pixels equal dp, so this is a 360 by 748 dp phone-sized screen.
 */
@Preview(device = "spec:width=360px,height=748px,dpi=160", showSystemUi = false)
@Composable
fun PaywallPreview3() {
    Image(
        painterResource(R.drawable.zendraw_paywall_bg), contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    PaywallZenPageInterface()
}

@Composable
fun PaywallZenPageInterface(onClose:()->Unit={}, onContinue:()->Unit={}) {
    Box(Modifier.fillMaxSize()) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Weighted children are measured after unweighted ones, so this area takes whatever
            // height the bottom column (half the screen) leaves, which is the other half.
            BoxWithConstraints(modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)){
                // Later children draw above earlier ones, so the close control sits over the
                // full-size lock box.
                Box(Modifier.fillMaxSize()) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxSize()) {
                        Image(
                            painter = painterResource(id = R.drawable.lock_open_black),
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                    // The padding is on the Image inside this clickable Box, so the tap area also
                    // covers the 24 dp margins and the status bar offset.
                    Box(modifier= Modifier
                        .noGlitchClickable { onClose?.invoke() }) {
                        // resultTopMargin is in pixels and is converted with the current density.
                        // For example, 48 px at density 2 adds 24 dp to the top padding.
                        Image(
                            painter = painterResource(id = R.drawable.close_button_figma_small_black),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(
                                    start = 24.dp,
                                    // keep the close button below the transparent status bar
                                    top = 24.dp + with(LocalDensity.current) { TransparentSystemBarsBaseActivity.resultTopMargin.toDp() }
                                )
                        )
                    }
                }
            }

            // The two weighted children split 40/60 the height left after the unweighted button
            // box is measured.
            Column(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start){

                AdaptiveVertText(text=stringResource(R.string.zendraws_pro_title).toString(),
                    style=textP2medium,
                    modifier=Modifier
                        .fillMaxWidth()
                        .padding(start=24.dp, top=12.dp, end=24.dp)
                        .weight(0.4f),
                    align= TextAlign.Center
                    )

                Box(modifier=Modifier
                    .fillMaxWidth()
                    .weight(0.6f)
                    .padding(start=24.dp, top=8.dp, end=24.dp), contentAlignment=Alignment.BottomStart) {
                    // Each line after the subtitle begins with a space, because the separator is a
                    // newline followed by a space.
                    val demoText = buildAnnotatedString {
                        append(stringResource(R.string.zendraws_pro_subtitle))
                        append("\n ")
                        append(stringResource(R.string.zendraws_pro_feature_1))
                        append("\n ")
                        append(stringResource(R.string.zendraws_pro_feature_2))
                        append("\n ")
                        append(stringResource(R.string.zendraws_pro_feature_3))
                    }

                    // Its own align(CenterStart) overrides the parent Box's BottomStart content
                    // alignment for this child.
                    AdaptiveVertText(
                        text=demoText,
                        modifier=Modifier.align(Alignment.CenterStart),
                        align=TextAlign.Start,
                        style=textP3mediumGray
                    )
                }
                // The minimum height of 132 dp includes 76 dp of vertical padding, which leaves at
                // least 56 dp for the button.
                Box(modifier= Modifier
                    .heightIn(min = 132.dp)
                    .padding(start = 24.dp, top = 22.dp, end = 24.dp, bottom = 54.dp)
                ){
                    // ContinueButton gets a string resource id for its label, and onContinue is
                    // passed straight through as its click handler.
                    ContinueButton(R.string.continue_title_uppercase, onClick=onContinue)
                }
            }
        }


    }
}

/*
 * Builds an onboarding screen in Compose from two independent layers: a background that plays a
 * bundled video over the upper part and fades it into white, and a foreground with an image, a
 * title, a pill-shaped subtitle and a continue button. The two functions share no state, so the
 * caller decides how they are stacked, and the preview simply emits one after the other. Taps on
 * the continue button go straight to the caller's callback.
 */
package gartevo.sketchar.onboarding.ui.patented

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButtonBlack
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.sharedcomposables.VideoLoader
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP6mediumWhite

@Composable
fun PatentedBG(){
    // The Box takes 75% of the incoming maximum height. The video's modifier asks for 75% of this
    // Box again, so with a 1000 px parent the Box is 750 px and the video requests at most 562.5
    // px.
    Box(
        modifier = Modifier
            .fillMaxHeight(0.75f)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The video path is a literal string, so renaming the asset means editing it here.
        VideoLoader(
            url = "asset:///onboarding_patented_video.mp4",
            modifier = Modifier
                .fillMaxHeight(0.75f)
                .background(color = Color.White),

            )
    }
    // PatentedBG emits two root nodes, this Column and the video Box. Where they land relative to
    // each other depends on the caller's layout.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The unweighted gradient Box is measured first and takes half the height. The two
        // weight(1f) Boxes split the remaining half, so a 1000 px screen gives an empty 0–250 px,
        // a gradient over 250–750 px and solid white over 750–1000 px. The gradient therefore ends
        // where the 75% video Box ends.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
        }
        // Going from transparent to white lets the lower part of the video fade into the white
        // band below it.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.5f)
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(listOf(Color.Transparent, Color.White))
                ),
            contentAlignment = Alignment.TopStart
        ) {
        }
        // The solid white quarter covers everything below the video area.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(color = Color.White),
            contentAlignment = Alignment.TopStart
        ) {
        }
    }
}
@Composable
fun PatentedContent(onContinueClick:() -> Unit){

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This Box is unweighted, so it gets 80% of the height first, and the weighted button Box
        // at the end of the Column receives the remaining 20%.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.8f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The wrapper has no size of its own, so it takes the size of its largest child.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) {
                // This empty child fills the maximum constraints, which stretches the wrapper over
                // the whole 80% region without drawing anything. That lets the Column below sit at
                // the bottom of that region.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .align(Alignment.BottomCenter)
                )
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            horizontal = 12.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A fixed 65 dp height with Crop keeps the image row at the same height
                    // whatever the source's aspect ratio.
                    ImageLoader(
                        resId = R.drawable.onboarding_ar_patented_image,
                        modifier = Modifier.height(65.dp),
                        scale = ContentScale.Crop,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(id = R.string.onboarding_ar_patented_title),
                        style = textP2mediumSemibold.copy(
                            fontSize = 32.sp
                        ),
                        modifier = Modifier
                            .padding(horizontal = 20.dp),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    // The border and background come before heightIn and padding, so the 40 dp
                    // pill is drawn around the padded area. Only start, end and top padding are
                    // set, so there is no gap under the text.
                    Text(
                        text = stringResource(id = R.string.onboarding_ar_patented_subtitle),
                        style = textP6mediumWhite.copy(
                            fontWeight = FontWeight(800),
                            fontSize = 19.sp,
                        ),
                        modifier = Modifier
                            .border(
                                width = 0.dp,
                                color = Color(0x4DFFFFFF),
                                shape = RoundedCornerShape(size = 40.dp)
                            )
                            .background(
                                color = sketcharARBlueColor,
                                shape = RoundedCornerShape(size = 40.dp)
                            )
                            .heightIn(min = 27.dp)
                            .padding(
                                start = 8.dp,
                                end = 8.dp,
                                top = 8.dp
                            )
                    )
                }
            }

        }

        // Bottom alignment pins the button to the bottom edge of the last 20% of the height.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The string resource id and the unchanged callback are passed on to the shared
            // button.
            ContinueButtonBlack(
                R.string.onboarding_intro2_continue,
                onContinueClick = onContinueClick
            )
        }
    }
}
@Preview
@Composable
fun PatentedPreview(){
    // The background is emitted first so that it is drawn beneath the content when the preview
    // host overlays its children.
    PatentedBG()
    PatentedContent(onContinueClick = {})
}

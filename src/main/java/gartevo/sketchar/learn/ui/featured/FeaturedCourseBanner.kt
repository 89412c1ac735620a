/*
 * Shows a tappable gradient banner for a suggested course, built from a SchoolViewModel banner
 * state, and shows nothing while that state has no id. FeaturedCourseBanner builds one click
 * action and passes it to the whole banner, to each thumbnail and to the arrow. That action sends
 * the id as a Long, together with a placeholder CourseForSchoolPager. The title fills a string
 * resource's placeholders from the state. FeaturedCourseImage draws up to three overlapping,
 * tilted thumbnails.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.CourseForSchoolPager
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun FeaturedCourseBanner(
    state: State<SchoolViewModel.SuggestedCourseBannerState>,
    onClick_ : (Long, ItemData) -> Unit
) {

    // Reading state.value during composition subscribes this composable to the state, so a later
    // id change recomposes it; a null id emits no UI at all.
    state.value.id?.let { id->
        val bannerClickAction = {
            onClick_(
                id.toLong(), CourseForSchoolPager("","","",
                "", 0,true))
        }

        // The outer Box limits the width to maxFeaturedWidth and makes the whole banner respond to
        // taps.
        Box(
            modifier = Modifier.widthIn(max = maxFeaturedWidth)
                .noGlitchClickable(bannerClickAction),
            contentAlignment = Alignment.TopStart
        ){
            
            Row(modifier = Modifier
                .height(90.dp)
                .background(
                Brush.horizontalGradient(listOf(Color(0xFFC7E5FF),
                    Color(0xFFCEFFA2))), RoundedCornerShape(20.dp)),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {

                Spacer(modifier = Modifier.size(15.dp))

                // With count 10 and name "Portraits", "[number]" becomes "10" and "[theme]"
                // becomes "Portraits". A null count shows 1, and a null name removes the
                // placeholder. weight(1f) gives the text whatever width the fixed-size pieces
                // leave.
                Text(
                    text =  stringResource(R.string.school_banner_title)
                        .replace("[number]",(state.value.count?:1).toString())
                            .replace("[theme]",state.value.name?:""),
                    modifier = Modifier.weight(1f),
                    style = textP5medium
                    )

                // This box is as wide as its widest child, 47 plus 80 dp. The first thumbnail's
                // start padding pushes it to the right edge, and the second's end padding pushes
                // it to the left. The third has no padding, so it stays centred, and since it is
                // drawn last it sits on top. Bottom padding of 5 dp lifts the two side cards.
                Box(modifier = Modifier.padding(end = 16.dp), contentAlignment = Alignment.Center) {

                    FeaturedCourseImage(image = state.value.image1,11f,Modifier.padding(
                        start = 80.dp,
                        bottom = 5.dp),
                        bannerClickAction
                        )

                    FeaturedCourseImage(image = state.value.image2,-9f,Modifier.padding(
                        end = 80.dp,
                        bottom = 5.dp),
                        bannerClickAction
                        )

                    FeaturedCourseImage(image = state.value.image3,0f,
                        onClick = bannerClickAction
                        )
                }

                // The arrow takes the same action, so tapping it behaves like tapping anywhere
                // else on the banner.
                ImageLoader(
                    R.drawable.black_arrow,
                    modifier = Modifier
                        .size(24.dp),
                    onClick = bannerClickAction
                )

                Spacer(modifier = Modifier.size(12.dp))

            }
        }
    }

}

@Composable
@Preview
fun FeaturedCourseBannerPreview() {
    FeaturedCourseBanner(
        state = remember {
            // remember keeps one MutableState across recompositions of the preview, which
            // satisfies the State parameter without a view model.
            mutableStateOf(
                SchoolViewModel.SuggestedCourseBannerState(1,
            "fgdgdf", 10, "","",""))
        },
        onClick_ = { _, _ -> }
    )
}

// A rotated course thumbnail; draws nothing when there is no image.
@Composable
private fun FeaturedCourseImage(
    image: String?,
    rotation: Float,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    if (image != null) {
        Box(modifier = modifier) {
            // graphicsLayer rotates only the drawing; layout still reserves the unrotated 47 by 70
            // dp box, so tilted corners may overlap neighbours.
            Box(modifier = Modifier.graphicsLayer { rotationZ = rotation }) {
                // Crop fills the fixed 47 by 70 dp frame and cuts off whatever does not fit the
                // image's aspect ratio. The final clip rounds the image corners to the same 6 dp
                // as the white background.
                ImageLoader(
                    image,
                    modifier = Modifier
                        .size(47.dp, 70.dp)
                        .background(Color.White, RoundedCornerShape(6.dp))
                        .shadowRoundRect(
                            color = Color(0x1A000000),
                            cornerRadius = 6.dp,
                            blurRadius = 10.dp
                        )
                        .clip(RoundedCornerShape(6.dp)),
                    onClick = onClick,
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

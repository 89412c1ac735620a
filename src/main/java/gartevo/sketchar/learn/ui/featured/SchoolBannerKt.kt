/*
 * Draws a suggested-course banner from observed state. It is a gradient row holding a title filled
 * in from a string template, three overlapping tilted cover images and an arrow. The banner, each
 * image and the arrow all call one handler, which passes the course id and the current state to
 * the caller. Nothing is drawn while the state has no id, and an image slot is skipped when its
 * URL is null.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.background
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.extension.shadowRoundRect

@Composable
fun SchoolBanner(
    state: State<SchoolViewModel.SuggestedCourseBannerState>,
    onClick_: (publicationId: Long, banner: SchoolViewModel.SuggestedCourseBannerState) -> Unit,
) {
    // The id check gates the whole banner. courseId is fixed for this composition, but the state
    // object is read again when a click happens.
    state.value.id?.let { courseId ->
        // One click handler shared by the banner, its images and the arrow
        val onBannerClick = {
            onClick_(courseId, state.value)
        }
        // Width is capped at the theme's maximum block width.
        Box(
            modifier = Modifier
                .widthIn(max = SketcharTheme.maxBlockWidth)
                .throttledClickable(onBannerClick)
        ) {
            Row(
                modifier = Modifier
                    .height(90.dp)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                NavContentLocals.colors.featuredBannerGradientStart,
                                NavContentLocals.colors.featuredBannerGradientEnd
                            )
                        ),
                        shape = RoundedCornerShape(20.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.size(15.dp))
                // Fills the template. A count of 3 and a name of "Birds" turn "[number]" into "3"
                // and "[theme]" into "Birds". A null count shows 1, and a null name leaves an
                // empty string. weight(1f) lets the text take the leftover width, which pushes the
                // images and arrow to the end of the row.
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = stringResource(id = R.string.school_banner_title)
                        .replace("[number]", (state.value.count ?: 1).toString())
                        .replace("[theme]", state.value.name ?: ""),
                    style = textP5medium
                )
                // The three labels share one centered Box, so they overlap. The 80 dp start and
                // end paddings widen the first two labels' bounds on opposite sides, which shifts
                // those images to either side of center. The last child is drawn on top and stays
                // upright.
                Box(
                    modifier = Modifier
                        .padding(end = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    BannerLabel(
                        imageUrl = state.value.image1,
                        rotation = 11f,
                        modifier = Modifier
                            .padding(start = 80.dp, bottom = 5.dp),
                        onClick = onBannerClick
                    )
                    BannerLabel(
                        imageUrl = state.value.image2,
                        rotation = -9f,
                        modifier = Modifier
                            .padding(end = 80.dp, bottom = 5.dp),
                        onClick = onBannerClick
                    )
                    BannerLabel(
                        imageUrl = state.value.image3,
                        rotation = 0f,
                        onClick = onBannerClick
                    )
                }
                // The arrow uses the same handler as the banner, so tapping it does the same thing
                // as tapping the banner.
                ResourceImage(
                    resId = R.drawable.black_arrow,
                    modifier = Modifier.size(24.dp),
                    onClick = onBannerClick
                )

                Spacer(modifier = Modifier.size(12.dp))
            }
        }
    }
}

/**
 * Draws one tilted cover image from a URL, or nothing when the URL is null. The caller's modifier
 * positions it inside the shared Box.
 */
@Composable
private fun BannerLabel(
    imageUrl: String?,
    rotation: Float,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    imageUrl?.let {
        Box(
            modifier = modifier
        ) {
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        rotationZ = rotation
                    }
            ) {
                // The image is 47 by 70 dp on a white rounded background with a faint dark shadow.
                // The clip keeps the cropped picture inside the 6 dp corners.
                UrlImage(
                    url = imageUrl,
                    modifier = Modifier
                        .size(47.dp, 70.dp)
                        .background(
                            color = NavContentColors.white,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .shadowRoundRect(
                            color = Color(0x1A000000),
                            offsetY = 6.dp,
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

/*
 * Draws a course card as a white rounded row holding a text column on the left and a square image
 * on the right, set on a soft shadow. The title, subtitle, lesson count and image come straight
 * from the parameters, with no state kept between recompositions. A click layer and the top-end
 * icons are stacked over the row, and onClick is passed only to the click layer.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.learn.ui.ClickArea
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.ui.textP6medium

@Composable
fun CourseCard(
    titleId: String,
    subtitleId: String,
    imageId: Any,
    lessonsCount: Int,
    onClick: () -> Unit,
    isNew: Boolean,
    modifier: Modifier = Modifier
) {
    // The shadow's 24.dp corner radius matches the row's RoundedCornerShape so they line up, and
    // Color(0x0D000000) is black at alpha 0x0D, about 5% opacity.
    Box(
        Modifier
            .fillMaxWidth()
            .shadowRoundRect(
                cornerRadius = 24.dp,
                blurRadius = 20.dp,
                color = Color(0x0D000000)
            )
    ) {
        // The caller's modifier is applied here, not on the outer Box, so it styles the white card
        // and not the shadow or the overlays.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 165.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(24.dp),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The fixed 165.dp height matches the row's minimum height and the image's 141.dp plus
            // 12.dp above and below.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(165.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // The title sets no overflow, so text past four lines is clipped rather than
                // ellipsized.
                Text(
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp),
                    style = textP3medium,
                    maxLines = 4,
                    text = titleId
                )
                // weight(1f) makes the subtitle take all height left between the title and the
                // count, which pushes the count to the bottom; any excess text ends in an
                // ellipsis.
                Text(
                    text = subtitleId,
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp)
                        .weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    style = textP5mediumGray.copy(lineHeight = 20.sp),
                )
                // With lessonsCount = 12, each "26" in the resolved string becomes "12".
                Text(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 15.dp,
                        bottom = 15.dp
                    ),
                    style = textP6medium.copy(
                        color = sketcharARBlueColor
                    ),
                    // The resource text carries "26" as a placeholder for the lesson count
                    text = stringResource(R.string.onboarding_lesson_count).replace(
                        "26",
                        lessonsCount.toString()
                    )
                )
            }
            ImageLoader(
                imageId,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .padding(vertical = 12.dp)
                    .size(141.dp)
                    .align(Alignment.CenterVertically)
                    .clip(RoundedCornerShape(6.dp)),
            )
        }
        // Box draws later children on top, so the click layer covers the whole card and then the
        // icons sit above it.
        ClickArea { onClick() }
        TopEndIcons(false, isNew)
    }
}

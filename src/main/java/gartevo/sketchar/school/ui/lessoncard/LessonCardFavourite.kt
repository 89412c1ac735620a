/*
 * Draws a fixed-size white rounded card with one large image beside a column of two smaller ones,
 * then a centred title and a lesson-count line. A Box stacks the card column and a ClickArea, so
 * the tap handler is layered over the whole card. The count line comes from a string resource in
 * which the literal "26" is replaced by the given count.
 */
package gartevo.sketchar.school.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.school.ui.ClickArea
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * titleId is shown as-is as the title text, not looked up as a resource; the three image arguments
 * are passed untouched to ImageLoader.
 */
@Composable
fun LessonCardFavourite(
    titleId: String,
    imageId: Any,
    imageId2: Any,
    imageId3: Any,
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box width matches the inner column's 336dp, so the ClickArea layered on top spans the
    // same width as the card.
    Box(modifier = modifier.width(336.dp)) {
        // The height is fixed at 294dp, and the spacers and image row take 12 + 204 + 16 + 10 + 16
        // = 258dp of it, leaving 36dp for the title and count text together.
        Column(
            Modifier
                .shadowRoundRect(
                    Color(0x0D000000),
                    0.dp,
                    0.dp,
                    24.dp,
                    20.dp,
                )
                .width(336.dp)
                .height(294.dp)
                .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.size(12.dp))
            Row(
                Modifier
                    .heightIn(min = 204.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The large image takes 12 + 204 + 5 = 221dp of width, and the side column takes 4
                // + 99 + 12 = 115dp, which adds up to the card's 336dp.
                ImageLoader(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 5.dp)
                        .size(204.dp)
                        .align(Alignment.CenterVertically),
                    image = imageId,
                )
                Column(
                    modifier = Modifier.padding(start = 4.dp, end = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Two 99dp images plus the 6dp spacer give 204dp, the same height as the large
                    // image.
                    ImageLoader(
                        modifier = Modifier
                            .size(99.dp)
                            .align(Alignment.CenterHorizontally),
                        image = imageId2,
                    )
                    Spacer(Modifier.size(6.dp))
                    ImageLoader(
                        modifier = Modifier
                            .size(99.dp)
                            .align(Alignment.CenterHorizontally),
                        image = imageId3,
                    )
                }
            }
            Spacer(Modifier.size(16.dp))
            Text(
                text = titleId,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                textAlign = TextAlign.Center,
                style = textP3medium
            )
            Spacer(Modifier.size(10.dp))
            // Every occurrence of "26" in the resource text becomes count, so a count of 10 shows
            // "10" in its place; if the text has no "26", it is shown unchanged.
            val lessonCountText = stringResource(R.string.onboarding_lesson_count).replace("26", count.toString())
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                text = lessonCountText,
                textAlign = TextAlign.Center,
                style = textP6medium.copy(color = sketcharARBlueColor)
            )
            Spacer(Modifier.size(16.dp))
        }
        // Placed last in the Box, so it is drawn above the card content.
        ClickArea { onClick() }
    }
}

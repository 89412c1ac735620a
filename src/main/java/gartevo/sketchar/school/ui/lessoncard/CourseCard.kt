/*
 * Draws a fixed-width course card: a shadowed outer box wraps a white, rounded row that holds a
 * text column on the left and an image on the right. A click area is placed last in the box, so it
 * is stacked above the row.
 */
package gartevo.sketchar.school.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.school.ui.ClickArea
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5mediumGray
import gartevo.sketchar.ui.textP6medium

/**
 * The caller's modifier goes to the inner Row, not to the shadowed outer Box. titleId and
 * subtitleId are shown as literal text, not looked up as resources, and onClick reaches only the
 * ClickArea.
 */
@Composable
fun CourseCard(
    titleId: String,
    subtitleId: String,
    imageId: Any,
    lessonCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = Box(
    Modifier
        .width(336.dp)
        .shadowRoundRect(color = Color(0x0D000000), cornerRadius = 24.dp, blurRadius = 20.dp)
) {
    Row(
        modifier
            .width(336.dp)
            .heightIn(min = 165.dp)
            .background(Color.White, RoundedCornerShape(24.dp))
    ) {
        // weight(1f) gives the column whatever width is left after the image's 141dp size and 16dp
        // end padding. The fixed 165dp height caps the space the three texts share.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(165.dp),
            verticalArrangement = Arrangement.Bottom
        ) {
            Text(
                titleId,
                Modifier.padding(start = 20.dp, top = 20.dp),
                maxLines = 4,
                style = textP3medium
            )
            // weight(1f) makes the subtitle take the height left after the title and count lines,
            // and text that doesn't fit ends in an ellipsis.
            Text(
                subtitleId,
                Modifier
                    .padding(start = 20.dp, top = 10.dp)
                    .weight(1f),
                style = textP5mediumGray.copy(lineHeight = 20.sp),
                overflow = TextOverflow.Ellipsis
            )
            // Every "26" in the resource string is replaced by lessonCount, so a count of 8 shows
            // "8" in its place.
            Text(
                text = stringResource(id = R.string.onboarding_lesson_count)
                    .replace("26", "$lessonCount"),
                Modifier.padding(start = 20.dp, top = 15.dp, bottom = 15.dp),
                style = textP6medium.copy(color = sketcharARBlueColor)
            )
        }
        ImageLoader(
            imageId,
            Modifier
                .padding(end = 16.dp)
                .padding(vertical = 12.dp)
                .size(141.dp)
                .align(Alignment.CenterVertically)
        )
    }
    // Declared after the Row, so the Box draws it on top.
    ClickArea { onClick() }
}

/*
 * Draws a 56dp pill-shaped banner with a gradient background, holding a string-resource title on
 * the left and an icon on the right. A transparent Box drawn over the whole row takes every tap
 * and calls onFollowClicked through throttledClickable. The same Box gives accessibility services
 * the title text as its description. The caller's modifier sizes and places the outer Box, and the
 * overlay matches whatever size results.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun LessonCard(
    titleId: Int,
    instagramIcon: Int,
    horizontalGradient: Brush,
    onFollowClicked: () -> Unit,
    modifier: Modifier,
) {
    Box(modifier = modifier) {
        // The gradient is painted after the clip, so it fills only the rounded 24dp shape.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(horizontalGradient),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights 0.6 and 0.4 split the row's width between the title and the icon, so the
            // title wraps within its share instead of pushing the icon out.
            Text(
                text = stringResource(titleId),
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(.6f),
                textAlign = TextAlign.Start,
                style = textP4mediumWhite,
            )

            ResourceImage(
                instagramIcon,
                modifier = Modifier
                    .size(48.dp)
                    .padding(end = 20.dp)
                    .weight(0.4f),
            )
        }
        // The same title string becomes the overlay's content description. Without it the tap
        // target would be an unlabeled empty Box for screen readers.
        val followLabel = stringResource(titleId)
        // Clickable overlay spanning the whole card
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .semantics {
                        // The overlay is declared after the Row, so it is drawn on top and
                        // receives taps over both the text and the icon.
                        contentDescription = followLabel
                    }
                    .throttledClickable { onFollowClicked() },
        )
    }
}

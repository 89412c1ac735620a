/*
 * Shows a loading skeleton of two shimmering rounded boxes, sized by lessonCardWidth and
 * lessonCardHeight, in a row with start padding and 12dp spacing.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.onecollab.ui.shimmer

@Composable
internal fun SkeletonPlaceholders(paddingStart: Dp) {
    Row(
        modifier = Modifier.padding(start = paddingStart),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // There are always two boxes, however many items later load. The plain Row does not
        // scroll.
        repeat(2) {
            // The clip comes before the shimmer, so the shimmer draws inside the 24dp rounded
            // corners.
            Box(
                modifier = Modifier
                    .width(lessonCardWidth)
                    .height(lessonCardHeight)
                    .clip(RoundedCornerShape(24.dp))
                    .shimmer()
            )
        }
    }
}

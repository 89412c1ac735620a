/*
 * Renders loading placeholders for the hub: one bar-shaped block and a row of shimmering square
 * tiles, both using larger corners or edges when isTablet is true.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.onecollab.ui.shimmerEffect
import gartevo.sketchar.shared.ui.SkeletonBlock

private const val STORIES_SKELETON_COUNT = 4

@Composable
fun SkeletonBar(height: Dp, isTablet: Boolean) {
    // Corner radius is 24dp on tablets and 12dp otherwise.
    val shape = if (isTablet) 24.dp else 12.dp
    // Width is capped at maxHubWidth; on wider screens the line stays top-centred.
    Box(
        Modifier.widthIn(max = maxHubWidth),
        contentAlignment = Alignment.TopCenter,
    ) {
        SkeletonBlock(height = height, sidePadding = 0.dp, corner = shape)
    }
}

@Composable
fun StoriesSkeletonRow(isTablet: Boolean) {
    val edge = if (isTablet) 24.dp else 12.dp
    Row(
        modifier = Modifier.padding(vertical = 16.dp)
            .padding(horizontal = edge),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Four 100dp tiles with 6dp gaps need 418dp plus twice the edge padding: 442dp on a phone
        // and 466dp on a tablet.
        repeat(STORIES_SKELETON_COUNT) {
            // clip precedes shimmerEffect, so whatever that modifier draws is cut to the 19dp
            // rounded square.
            Box(
                modifier = Modifier.size(100.dp).clip(RoundedCornerShape(19.dp))
                    .shimmerEffect()
            )
        }
    }
}

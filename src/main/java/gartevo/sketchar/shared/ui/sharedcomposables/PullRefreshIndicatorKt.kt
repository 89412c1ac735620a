/*
 * Draws a 40 dp circular pull-to-refresh indicator that slides down from above its slot as the
 * pull grows. The Box clips drawing to its untranslated top edge, shifts itself by the pull
 * progress, and fills a circle with the theme background and a separator border. While refreshing
 * it shows an indeterminate spinner; otherwise the arc follows the pull progress.
 * SketcharPullRefreshIndicator passes all three arguments to it unchanged.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.compose.backgroundColor
import gartevo.sketchar.navigation.content.AppTheme
import gartevo.sketchar.navigation.content.NavContentLocals

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(40.dp)
            // Only draw the part of the indicator that lies below the top edge
            .drawWithContent {
                // Only the top edge is bounded; the other edges use Float.MAX_VALUE so nothing is
                // clipped sideways or below. Because this modifier comes before graphicsLayer, the
                // clip stays at the slot's top while the content inside moves.
                clipRect(
                    top = 0f,
                    left = -Float.MAX_VALUE,
                    right = Float.MAX_VALUE,
                    bottom = Float.MAX_VALUE
                ) {
                    this@drawWithContent.drawContent()
                }
            }
            // Slide the indicator in while pulling
            .graphicsLayer {
                // At progress 0 the box sits one full height above its slot and at 1 it rests in
                // place; with the 40 dp box, progress 0.5 lifts it 20 dp, and progress above 1
                // pushes it lower.
                translationY = state.progress * size.height - size.height
            }
            .clip(CircleShape)
            .background(NavContentLocals.backgroundColor, RectangleShape)
            .border(1.dp, AppTheme.colors.separator, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        if (refreshing) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = AppTheme.colors.brand,
                strokeWidth = 2.dp
            )
        } else {
            CircularProgressIndicator(
                progress = state.progress.coerceIn(0f, 1f),
                modifier = Modifier.size(20.dp),
                color = AppTheme.colors.brand,
                strokeWidth = 2.dp
            )
        }
    }
}

/** The app's pull-to-refresh indicator under the name the learn screens use. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SketcharPullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
) = PullRefreshIndicator(refreshing, state, modifier)

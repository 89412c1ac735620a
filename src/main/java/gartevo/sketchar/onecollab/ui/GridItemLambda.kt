/*
 * Draws one grid placeholder cell, a full-width box with ShimmerModifier applied through composed.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

@Suppress("FunctionName")
@Composable
internal fun LazyGridItemScope.GridItemLambda() {
    // aspectRatio(0.8f) sets the height to the width divided by 0.8, so a 100px-wide cell is 125px
    // tall.
    Box(Modifier.fillMaxWidth(1f).aspectRatio(0.8f).composed(factory = ShimmerModifier))
}

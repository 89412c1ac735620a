/*
 * Lays out loading placeholders in a lazy grid. Each of the six cells is a square Box that carries
 * the animated shimmer built by ShimmerModifier.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlin.jvm.functions.Function1

// Fills the grid with six placeholder items.
internal object GridContentBuilder : Function1<LazyGridScope, Unit> {
    override fun invoke(scope: LazyGridScope) {
        scope.items(6) {
            // aspectRatio(1f) ties each cell's height to its width, so the placeholders stay
            // square whatever the column width is.
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .composed(factory = ShimmerModifier),
            )
        }
    }
}

/*
 * Holds a lazy-list item renderer whose body is empty, so it emits nothing.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object LayersGamePanelLambda {
    @Composable
    fun LazyItemScope.renderItem() {

    }
}

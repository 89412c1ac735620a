/*
 * Grid item lambda that ignores its Int index and draws the same placeholder for every index.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object GridItemsLambdas {
    val lambda1: @Composable LazyGridItemScope.(Int) -> Unit = { _ ->
        GridItemLambda()
    }
}

package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Adapts a receiver-style grid item composable into a function that takes the scope as its
 * argument and calls the composable unchanged.
 */
private class PreItemContent(
    private val preitem: @Composable LazyGridItemScope.() -> Unit
) : @Composable (LazyGridItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope) = preitem(scope)

}

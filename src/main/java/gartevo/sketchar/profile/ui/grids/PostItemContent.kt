/*
 * Wraps a composable that has a grid item receiver so it can be passed as a plain one-argument
 * composable function.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

private class PostItemContent(
    private val postitem: @Composable LazyGridItemScope.() -> Unit
) : @Composable (LazyGridItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope) = postitem(scope)

}

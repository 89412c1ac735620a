/*
 * Composable item content that invokes the stored empty-state lambda, with the given lazy grid
 * item scope as its receiver.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class ProfileGridEmptyItem(private val emptyItem: @Composable (LazyGridItemScope.() -> Unit)) :@Composable (LazyGridItemScope) -> Unit{
    @Composable
    override operator fun invoke(lazyGridItemScope : LazyGridItemScope)  {
        lazyGridItemScope.emptyItem()
    }
}

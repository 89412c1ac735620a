/*
 * Composable item content that runs the stored preitem lambda with the item scope as its receiver.
 */
package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class ProfileGridPreitemItem(
    private val preitem: (@Composable LazyGridItemScope.() -> Unit)?
):  @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override operator fun invoke(lazyGridItemScope : LazyGridItemScope) {
        // The !! throws if the preitem is null; ProfileGridBuilder only builds this after a null
        // check.
        val preitem = preitem!!
        lazyGridItemScope.preitem()
    }
}

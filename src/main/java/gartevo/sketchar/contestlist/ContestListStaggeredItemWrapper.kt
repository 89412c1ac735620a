/*
 * Holds a composable lambda that has a staggered-grid item scope as its receiver, and runs it on
 * whichever scope is passed when invoked during composition.
 */
package gartevo.sketchar.contestlist

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

class ContestListStaggeredItemWrapper(
    private val preitem: @Composable LazyStaggeredGridItemScope.() -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyStaggeredGridItemScope
    ) {
        scope.preitem()
    }
}

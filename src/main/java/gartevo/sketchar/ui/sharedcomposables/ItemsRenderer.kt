/*
 * Runs the caller's content lambda for one list index inside a lazy item scope.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemsRenderer(private val content: @Composable (index: Int) -> Unit) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        content(index)
    }
}

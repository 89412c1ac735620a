/*
 * Renders the empty-content container as a lazy list item, forwarding the text state and action.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * List item showing the empty-content placeholder over the parent's full height.
 */
private class EmptyContentItem internal constructor(
    private val state: State<String?>,
    private val onAction: () -> Unit,
) {
    @Composable
    public fun renderEmptyContent(scope: LazyItemScope) {
        val onAction = this.onAction
        val state = this.state
        // fillParentMaxHeight exists only in LazyItemScope, hence with(scope); the item takes the
        // list viewport's full height.
        EmptyContentContainer(state, onAction, with(scope) { Modifier.fillParentMaxHeight() })
    }
}

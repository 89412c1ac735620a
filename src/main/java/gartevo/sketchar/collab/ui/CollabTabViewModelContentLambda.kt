/*
 * Captures a scope, a CollabTabViewModel and an event callback, and on each invoke renders
 * CollabTabPage from that view model within the scope.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTabViewModel

class CollabTabViewModelContentLambda(
	private val collabTabPage: AnimatedVisibilityScope,
	private val viewModel: CollabTabViewModel,
	private val onEvent: (CollabEvent) -> Unit,
) {
	@Composable
	operator fun invoke() = collabTabPage.CollabTabPage(viewModel, onEvent)
}

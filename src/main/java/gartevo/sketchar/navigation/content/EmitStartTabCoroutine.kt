/*
 * Pushes the optional start tab into the view model's startTabFlow. When no start tab was given,
 * it does nothing.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.explorev3.ExploreViewModel

private class EmitStartTabCoroutine(
    private val startTab: ExploreViewModel.Tab?,
    private val viewModel: ExploreViewModel,
) {
    suspend operator fun invoke() {
        startTab?.let { viewModel.startTabFlow.emit(it) }
    }
}

/*
 * Click handler that sends a ChallengeGroup event carrying the preview's Long id and the full list
 * of preview ids.
 */
package gartevo.sketchar.explorev3.ui.categories

import gartevo.sketchar.explorev3.ExploreEvent

internal class OpenPreviewAction(
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val preview: Pair<Long, String>,
    private val previewIds: List<Long>
) : () -> Unit {
    override fun invoke() {
        onUiEvent(
            ExploreEvent.ChallengeGroup(preview.first, previewIds)
        )
    }
}

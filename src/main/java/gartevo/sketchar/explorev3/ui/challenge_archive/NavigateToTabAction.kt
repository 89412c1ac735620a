/*
 * A no-argument callback that reports ChallengesArchive through onUiEvent and then calls toTab.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import kotlinx.coroutines.Job

import gartevo.sketchar.explorev3.ExploreEvent

class NavigateToTabAction(
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val toTab: () -> Job
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ExploreEvent.ChallengesArchive)
        toTab()
    }
}

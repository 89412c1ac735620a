package gartevo.sketchar.navigation.content

import gartevo.sketchar.streak.StreakEvent
import gartevo.sketchar.streak.StreakViewModel

/** Coroutine body that sends [StreakEvent.PopupTapped] to the streak view model. */
internal class StreakEventCoroutine(
    private val viewModel: StreakViewModel,
) {
    /**
     * Sends only PopupTapped; nothing is read back from the view model.
     */
    suspend operator fun invoke() {
        viewModel.sendEvent(StreakEvent.PopupTapped)
    }
}

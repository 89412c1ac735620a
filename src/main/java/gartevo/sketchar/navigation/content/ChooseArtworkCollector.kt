/*
 * Reacts to each UI effect from the choose-artwork view model. An error shows an alert with the
 * effect's text resource, a finish asks the activity's authorisation helper to require login for
 * "profile", and a close navigates back through the given scope and navigation callback. Values
 * matching none of these branches do nothing, and the activity-based branches are skipped when the
 * activity is null.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.NavAction

/** Collects ChooseArtworkViewModel UI effects and resolves navigation events. */
internal class ChooseArtworkCollector<T>(
    private val activity: BaseBaseActivity?,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is ChooseArtworkViewModel.UiEffect.Error -> {
                activity?.alertError(value.textRes)
            }

            ChooseArtworkViewModel.UiEffect.Finished -> {
                activity?.authorisationHelper?.requireLogin(
                    "profile",
                    NoOpAction,
                    -1,
                )
            }

            ChooseArtworkViewModel.UiEffect.Closed -> {
                navigateBack(scope, onNavigationEvent)
            }
        }
    }
}

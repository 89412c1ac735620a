/*
 * Collects the choose-artwork view model's effects and hands each one to a ChooseArtworkCollector
 * built from the activity, scope and navigation callback, suspending until collection ends or is
 * cancelled.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.navigation.NavAction

suspend fun CollectChooseArtworkEffects(
    model: ChooseArtworkViewModel,
    activity: BaseBaseActivity?,
    coroutineScope: CoroutineScope,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    model.effects.collect(ChooseArtworkCollector(activity, coroutineScope, onNavigationEvent))
}

/*
 * Collects the streak view model's events with a StreakEventCollector, which turns popup taps into
 * a dismiss navigation action.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.streak.StreakViewModel

suspend fun streakCollectorEffect(
    viewModel: StreakViewModel,
    onNavigationEvent: suspend (NavAction) -> Unit
) {
    viewModel.eventFlow.collect(StreakEventCollector(onNavigationEvent))
}

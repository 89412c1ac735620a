/*
 * A generic FlowCollector that checks each emitted value's runtime type, so it fits flows of any
 * element type; only StreakEvent.PopupTapped triggers navigation, and every other value is dropped
 * silently.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.streak.StreakEvent

/**
 * Handles [StreakEvent]s, sending [NavAction.Dismiss] when the popup is tapped.
 */
internal class StreakEventCollector<T>(private val onNavigationEvent: suspend (NavAction) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) = run {
        if (value is StreakEvent.PopupTapped) {
            onNavigationEvent(NavAction.Dismiss)
        }
    }
}

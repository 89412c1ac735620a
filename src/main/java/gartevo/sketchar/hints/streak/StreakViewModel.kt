/*
 * Exposes the streak state from StreakHelper and passes screen events on through a shared flow. On
 * creation it marks the streak as shown and logs its day when the day is zero or more.
 */
package gartevo.sketchar.hints.streak

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import gartevo.sketchar.events.AnalyticsHelper

internal class StreakViewModel(
    private val streakHelper: StreakHelper,
    private val analyticsHelper: AnalyticsHelper,
) : ViewModel() {

    val mutableEvents = MutableSharedFlow<StreakEvent>()
    val events: MutableSharedFlow<StreakEvent> = mutableEvents
    val streakState = streakHelper.streakState

    init {
        if (streakState.value.day >= 0) {
            streakHelper.onStreakShown()
            analyticsHelper.logEvent(
                "streak_popup_shown", "Day_N_id", streakState.value.day.toString()
            )
        }
    }

    fun handleEvent(event: StreakEvent) {
        // The flow has no replay or buffer, so an event emitted while nothing collects is lost.
        // Since emit can suspend, it runs in viewModelScope.
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }
}

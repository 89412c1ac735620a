/*
 * Exposes StreakHelper's count, displayed day and state to the UI, and on creation tries to
 * advance the streak and logs an analytics event. Popup taps are tracked, then re-emitted through
 * a SharedFlow without replay, so collectors that subscribe after a tap miss it.
 */
package gartevo.sketchar.streak

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.events.AnalyticsTracker

class StreakViewModel(
    private val streakHelper: StreakHelper,
    private val analyticsHelper: AnalyticsTracker
) : ViewModel() {
    private val _eventFlow = MutableSharedFlow<StreakEvent>()
    val eventFlow: SharedFlow<StreakEvent> get() = _eventFlow

    val streakCount get() = streakHelper.getStreakCount()
    val streakDay get() = streakHelper.getDisplayedStreak()
    val streakState = streakHelper.streakState

    init {
        val currentDay = streakHelper.streakState.value.streakDayCount
        if (currentDay >= 0) {
            streakHelper.incrementStreak()
            // Logged whenever the check passes, even if incrementStreak changed nothing; the count
            // comes from the flow, which updates asynchronously and may still hold the earlier
            // value.
            analyticsHelper.trackParamEvent(
                "streak_popup_shown", "Day_N_id", streakHelper.streakState.value.streakDayCount.toString()
            )
        }
    }

    fun sendEvent(event: StreakEvent.PopupTapped) {
        viewModelScope.launch {
            when (event) {
                is StreakEvent.PopupTapped -> {
                    analyticsHelper.trackSimpleEvent("streak_popup_tapped")
                    _eventFlow.emit(event)
                }
            }
        }
    }
}

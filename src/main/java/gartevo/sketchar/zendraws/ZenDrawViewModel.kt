/*
 * Turns ZenDrawEvent inputs from handleEvent into analytics calls, state updates and one-shot
 * emissions on eventFlow, while mirroring NavigationHelper.boughtState into state. Each event runs
 * in its own viewModelScope coroutine, so the pause after a start click does not hold up other
 * events. State carries the unlocked flag, the start page and the breathing-overlay fields.
 */
package gartevo.sketchar.zendraws

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.events.AnalyticsTracker

class ZenDrawViewModel(
    private val analyticsHelper: AnalyticsTracker
)  : ViewModel() {

    /**
     * The initial unlocked value is read directly, so it is correct before the init collector
     * runs; startPage stays 0 here until that collector's first value sets it to 5 when bought.
     */
    private val mutableState = MutableStateFlow(
        ZenDrawState(
            unlocked = NavigationHelper.boughtState.value,
            startPage = 0,
            showBreaths = false,
            breathZenDrawId = -1,
        )
    )
    val state = mutableState.asStateFlow()

    /**
     * With no replay, events emitted while nothing is collecting are dropped; the extra buffer of
     * 64 lets emit return without waiting on slow collectors.
     */
    private val mutableEventFlow = MutableSharedFlow<ZenDrawEvent>(extraBufferCapacity = 64)
    val eventFlow: SharedFlow<ZenDrawEvent> = mutableEventFlow

    init {
        viewModelScope.launch {
            NavigationHelper.boughtState.collect { isBought ->
                mutableState.update {
                    it.copy(
                        unlocked = isBought,
                        startPage = if(isBought) 5 else it.startPage
                    )
                }
            }
        }
    }

    fun handleEvent(event: ZenDrawEvent) {
        viewModelScope.launch {
            when(event) {
                is ZenDrawEvent.PaywallRequested -> {
                    mutableEventFlow.emit(ZenDrawEvent.PaywallOpened)
                }

                is ZenDrawEvent.PaywallTapped -> {
                    analyticsHelper.trackParamEvent("zen_draws_events", "purchase_event", "zendraws_pred_paywall_tapped")
                    // A paywall tap is logged and then reported on eventFlow as a dismissal.
                    mutableEventFlow.emit(ZenDrawEvent.PaywallDismissed)
                }

                is ZenDrawEvent.PaywallDismissed -> {
                    mutableEventFlow.emit(event)
                }

                is ZenDrawEvent.StartDrawing -> {
                    mutableEventFlow.emit(event)
                }

                is ZenDrawEvent.OnStartClicked -> {
                    analyticsHelper.trackParamEvent("zendraws_start_tapped", "zendraws_id", event.id.toString())
                    analyticsHelper.trackParamEvent("zen_draws_events", "drawing_event", "zendraws_loading_shown")
                    // showBreaths is never reset in this class, so it stays true after
                    // StartDrawing is emitted.
                    mutableState.update {
                        it.copy(
                            showBreaths = true,
                            breathZenDrawId = event.id,
                        )
                    }
                    // Keep the breathing screen visible before the drawing starts
                    delay(3000L)
                    // If the ViewModel is cleared during the delay, the coroutine is cancelled and
                    // StartDrawing is not emitted.
                    mutableEventFlow.emit(ZenDrawEvent.StartDrawing(event.id))
                }

                is ZenDrawEvent.NextClicked -> {
                    analyticsHelper.trackParamEvent("zen_draws_events", "drawing_event", "zendraws_next_tapped")
                }

                is ZenDrawEvent.PreviousClicked -> {
                    analyticsHelper.trackParamEvent("zen_draws_events", "drawing_event", "zendraws_previous_tapped")
                }

                is ZenDrawEvent.OnPageSelected -> {
                    // Page index 3 while not bought is logged as a paywall view; other pages log a
                    // 1-based preview id, e.g. page 0 logs "1".
                    if(!NavigationHelper.boughtState.value && event.page == 3) {
                        analyticsHelper.trackParamEvent("zen_draws_events", "purchase_event", "zendraws_pred_paywall_shown")
                    } else {
                        analyticsHelper.trackParamEvent("zendraws_preview_shown", "zendraws_preview_id", (event.page + 1).toString())
                    }
                }

                else -> {
                    // Only PaywallOpened reaches here, and it is re-emitted unchanged.
                    mutableEventFlow.emit(event)
                }
            }
        }
    }
}

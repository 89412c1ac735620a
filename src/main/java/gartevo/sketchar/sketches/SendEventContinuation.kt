package gartevo.sketchar.sketches

import gartevo.sketchar.navigation.NavAction

internal class SendEventContinuation(
    private val event: SketchEvent,
    private val model: SketchSectionViewModel
) {
    suspend fun run() {
        when {
            event == SketchEvent.DismissEvent -> model.navigationEvents.emit(NavAction.Dismiss)
            event is SketchEvent.SketchClickEvent -> {
                // Clicks lead only to the paywall, and only while locked; an unlocked click emits
                // nothing here.
                if (model.state.value.isLocked) {
                    model.navigationEvents.emit(NavAction.Paywall(2))
                }
            }
        }
    }
}

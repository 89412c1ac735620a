/*
 * Maps a sketch screen event to navigation: a dismiss event always navigates away, a sketch click
 * goes to the paywall only while locked, and every other event emits nothing.
 */
package gartevo.sketchar.sketches

import gartevo.sketchar.navigation.NavAction

internal class SendEventContinuation(
    private val event: SketchEvent,
    private val model: SketchSectionViewModel
) {
    suspend fun run() {
        when {
            event == SketchEvent.DismissEvent -> model._navigationEvents.emit(NavAction.Dismiss)
            event is SketchEvent.OnSketchClick -> {
                if (model.state.value.isLocked) {
                    model._navigationEvents.emit(NavAction.Paywall(2))
                }
            }
        }
    }
}

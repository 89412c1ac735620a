/*
 * Wraps the event callback as a no-argument function that sends ReportContent on every call.
 */
package gartevo.sketchar.profile.ui.header

import gartevo.sketchar.profile.ui.ProfileUiEvent

private class SendReportContentEvent(private val onUiEvent: (ProfileUiEvent) -> Unit) : Function0<Unit> {

    override operator fun invoke() {
        onUiEvent(ProfileUiEvent.ReportContent)
    }
}

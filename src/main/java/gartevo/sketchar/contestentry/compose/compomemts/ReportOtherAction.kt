/*
 * Menu action that sends an "other" report event, then closes the submenu and the main menu by
 * setting both shared flags false. The event is sent before either menu closes.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.runtime.MutableState
import gartevo.sketchar.R
import gartevo.sketchar.contestentry.ContestEntryEvent

internal class ReportOtherAction (private val onUiEvent: (ContestEntryEvent) -> kotlin.Unit, private val submenuExpanded: MutableState<kotlin.Boolean>, private val expanded: MutableState<kotlin.Boolean>) : () -> kotlin.Unit {
    override fun invoke() {
        onUiEvent(ContestEntryEvent.ReportContent(R.string.report_reason_other_title))
        submenuExpanded.value = false
        expanded.value = false
    }
}

/*
 * Sets a test tag from the tab name and its selection state. For example, a selected Projects tab
 * is tagged projects_tab_Projects_selected. The local val tab shadows the tab property.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import gartevo.sketchar.projects.ProjectTab

class TabSemantics(
    private val isSelected: Boolean,
    private val tab: ProjectTab,

    ) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(
        receiver: SemanticsPropertyReceiver
    ) {
        val tab = if (isSelected) {
            "${tab.name}_selected"
        } else {
            "${tab.name}_unselected"
        }
        receiver.testTag = "projects_tab_$tab"
    }
}

/*
 * Click handler that forwards ProjectEvent.ShowLoading to the given event callback.
 */
package gartevo.sketchar.projects.vr.ui

import gartevo.sketchar.projects.ProjectEvent

internal class VrCodeSubmitAction(private val onUiEvent: (ProjectEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onUiEvent.invoke(ProjectEvent.ShowLoading)
    }
}

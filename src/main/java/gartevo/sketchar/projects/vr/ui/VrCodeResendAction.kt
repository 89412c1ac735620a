/*
 * Click handler that forwards ProjectEvent.ShowGallery to the given event callback.
 */
package gartevo.sketchar.projects.vr.ui

import gartevo.sketchar.projects.ProjectEvent

internal class VrCodeResendAction(private val onUiEvent: (ProjectEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onUiEvent.invoke(ProjectEvent.ShowGallery)
    }
}

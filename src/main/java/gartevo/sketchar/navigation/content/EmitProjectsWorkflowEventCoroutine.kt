/*
 * Sends a CancelVr project event through the projects view model's event flow from a coroutine.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

internal suspend fun EmitProjectsWorkflowEventCoroutine(viewModel: ProjectsViewModel) {
    viewModel.projectsEvents.emit(ProjectEvent.CancelVr)
}

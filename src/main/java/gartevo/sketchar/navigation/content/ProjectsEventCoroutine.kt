/*
 * Sends a single ClearSelection event to the projects view model's event flow from a coroutine,
 * because emit is a suspending call.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsEventCoroutine(
    private val viewModel: ProjectsViewModel
) {

    suspend fun invoke() {
        viewModel.projectsEvents.emit(ProjectEvent.ClearSelection)
    }
}

/*
 * Suspending action that emits ShowEmpty into the view model's projectsEvents, so it must be
 * called from a coroutine.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

class ShowEmptyProjectsCoroutine(
    private val viewModel: ProjectsViewModel
) {
    suspend operator fun invoke() = viewModel.projectsEvents.emit(ProjectEvent.ShowEmpty)
}

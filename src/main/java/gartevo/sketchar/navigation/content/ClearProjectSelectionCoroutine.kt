/*
 * A suspend block for a launched effect that emits a ClearSelection event into the projects view
 * model's event flow. It does this each time it runs.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

internal class ClearProjectSelectionCoroutine(
    private val viewModel: ProjectsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.projectsEvents.emit(ProjectEvent.ClearSelection)
    }
}

/*
 * Forwards each event collected from a flow straight to the view model's onEvent handler.
 */
package gartevo.sketchar.projects

import kotlinx.coroutines.flow.FlowCollector

internal class ProjectEventCollector(
    private val model: ProjectsViewModel
) : FlowCollector<ProjectEvent> {

    override suspend fun emit(value: ProjectEvent) {
        model.onEvent(value)
    }
}

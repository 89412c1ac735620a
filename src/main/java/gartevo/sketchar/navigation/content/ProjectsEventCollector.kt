/*
 * Adapts a flow collector to ProjectsNavigation.handleProjectEvent: each emitted project event
 * goes there with the stored context, view model and navigation callback, and emit suspends until
 * that handler returns.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

class ProjectsEventCollector(
    private val context: Context,
    private val viewModel: ProjectsViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : FlowCollector<ProjectEvent> {
    override suspend fun emit(value: ProjectEvent) {
        ProjectsNavigation.handleProjectEvent(value, context, viewModel, onNavigationEvent)
    }
}

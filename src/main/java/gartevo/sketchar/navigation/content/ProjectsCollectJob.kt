/*
 * Collects the projects view model's event flow and routes each event through one
 * ProjectsEventCollector, which is bound to the context, the view model and the navigation
 * callback.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsCollectJob(
    private val viewModel: ProjectsViewModel,
    private val context: Context,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) {
    suspend fun run() {
        // Suspends until the flow completes or the coroutine is cancelled.
        viewModel.projectsEvents.collect(
            ProjectsEventCollector(
                context = context,
                viewModel = viewModel,
                onNavigationEvent = onNavigationEvent
            )
        )
    }
}

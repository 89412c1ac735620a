package gartevo.sketchar.projects.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

/**
 * Each instance carries one fixed event and can send it again on every emit.
 */
class ProjectsEventEmitter(private val model: ProjectsViewModel, private val event: ProjectEvent) {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun emit() {
        model.projectsEvents.emit(event)
    }
}

/**
 * The projects screen's event callback: each event is sent to the view model's projectsEvents in
 * the screen's coroutine scope, so a click never waits for the view model to take it.
 */
internal class ProjectsEventHandler(
    private val coroutineScope: CoroutineScope,
    private val viewModel: ProjectsViewModel
) : (ProjectEvent) -> Unit {
    override fun invoke(event: ProjectEvent) {
        coroutineScope.launch { ProjectsEventEmitter(viewModel, event).emit() }
    }
}

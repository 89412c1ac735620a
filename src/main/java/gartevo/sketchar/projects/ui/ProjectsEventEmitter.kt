package gartevo.sketchar.projects.ui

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

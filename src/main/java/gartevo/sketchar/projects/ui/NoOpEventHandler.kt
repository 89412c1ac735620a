/*
 * An event handler for the projects screen that ignores every event.
 */
package gartevo.sketchar.projects.ui

import gartevo.sketchar.projects.ProjectsUIEvent

object NoOpEventHandler : (ProjectsUIEvent) -> Unit {
    override fun invoke(event: ProjectsUIEvent) {
        // Ignore event
    }
}

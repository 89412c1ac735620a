package gartevo.sketchar.choose.compose

import gartevo.sketchar.projects.projects.ProjectsSource

suspend fun ProjectsPickTabEffect(source: ProjectsSource) {
    // Reloads the projects source starting again from page zero.
    source.reload(0)
}

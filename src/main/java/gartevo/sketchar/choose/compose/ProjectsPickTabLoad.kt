/*
 * Suspends until loadMore on the given projects source returns.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.projects.projects.ProjectsSource

suspend fun ProjectsPickTabLoad(source: ProjectsSource) {
    source.loadMore()
}

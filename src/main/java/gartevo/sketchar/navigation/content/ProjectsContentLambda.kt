/*
 * Composable function object that renders the projects screen with one fixed view model, for use
 * where a composable lambda is needed.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.projects.ProjectsViewModel
import gartevo.sketchar.projects.ui.ProjectsScreen

class ProjectsContentLambda(
    private val viewModel: ProjectsViewModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ProjectsScreen(viewModel = viewModel)
    }
}

/*
 * Builds a ProjectsViewModel from its factory by passing it the tab selected in the Projects
 * navigation key.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectFactoryMapper(private val navKey: Destination.Projects) : (ProjectsViewModel.ProjectsViewModelFactory) -> ProjectsViewModel { override fun invoke(factory: ProjectsViewModel.ProjectsViewModelFactory): ProjectsViewModel = factory.create(navKey.getSelectedTab()) }

package gartevo.sketchar.projects

import gartevo.sketchar.application.BaseApplication

internal suspend fun collectProjectSuspend(viewModel: ProjectsViewModel, event: ProjectEvent) {
    // Requires RenameProject, else ClassCastException.
    val projectId = (event as ProjectEvent.RenameProject).id
    viewModel.openProjectHelper.openProjectThen(projectId) { projectName, zipProject ->
        val saveProjectHelper = BaseApplication.appComponent.getSaveProjectHelper()
        // Saving runs before CreateProject is emitted with the same name.
        saveProjectHelper.runOnIo(projectName, zipProject)
        viewModel.projectsEvents.emit((ProjectEvent.CreateProject(projectName)))
    }
}

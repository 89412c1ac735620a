package gartevo.sketchar.projects

import gartevo.sketchar.choose.ProjectMediaPublisher

internal suspend fun collectProjectSuspend(viewModel: ProjectsViewModel, event: ProjectEvent) {
    // Requires RenameProject, else ClassCastException.
    val projectId = (event as ProjectEvent.RenameProject).id
    // openProjectThen runs the callback only once the project's archive is local (downloaded if needed).
    viewModel.openProjectHelper.openProjectThen(projectId) { _, _, _ ->
        // The project's timelapse (or its preview) becomes a media row, as the upload flow publishes
        // projects; the result screen then opens on that media (CreateProject carries its file name).
        val created = ProjectMediaPublisher.publish(viewModel.appContext, projectId)
        if (created != null) {
            viewModel.projectsEvents.emit((ProjectEvent.CreateProject(created.file.name)))
        } else {
            // Nothing to publish: the centre loader set for this event is cleared.
            viewModel.resetLoadingInCenter()
        }
    }
}

package gartevo.sketchar.projects

suspend fun listsUpdater(model: ProjectsViewModel) {
    // Only the current page of projects reloads; media sources are untouched.
    model.projectSource.reloadCurrentPage()
}

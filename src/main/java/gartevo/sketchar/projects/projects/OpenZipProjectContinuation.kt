/*
 * Opens the archive for a project record and reports problems through the helper's result flow. A
 * missing archive or an unreadable project.json emits NotFound, and a version above the supported
 * limit emits VersionNotSupported. Otherwise the helper opens the parsed project under the same
 * file name.
 */
package gartevo.sketchar.projects.projects

import gartevo.sketchar.base.table.items.ProjectDbItem

class OpenZipProjectContinuation(private val helper: OpenProjectHelper) {
    suspend operator fun invoke(
        projectItem: ProjectDbItem,
    ) {
        val zipProject = ProjectZipHelper.loadProject(helper.application.cacheDir,  projectItem.file_name ?: "")
        if(zipProject == null) {
            helper.resultFlow.emit(OpenProjectHelper.LoadResult.ErrorResult(OpenProjectHelper.LoadStatus.NotFound))
        } else if (ProjectZipHelper.isSupportedVersion(zipProject.project_version)) {
            helper.openProjectItem(zipProject, projectItem.file_name ?: "")
        } else {
            helper.resultFlow.emit(OpenProjectHelper.LoadResult.ErrorResult(OpenProjectHelper.LoadStatus.VersionNotSupported))
        }
    }
}

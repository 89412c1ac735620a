/*
 * Turns each project load result into a view model event. The centre loading state is reset first
 * for every result. Errors then become ShowError events with a message, an intent result is handed
 * to emitProjectEvent, and a file result becomes an OpenFile event.
 */
package gartevo.sketchar.projects

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.projects.projects.OpenProjectHelper

internal class ProjectsStateCollector(
    private val model: ProjectsViewModel
) : FlowCollector<OpenProjectHelper.LoadResult> {

    override suspend fun emit(value: OpenProjectHelper.LoadResult) {
        // Resetting before the branch clears it for every result, including error codes that emit
        // nothing.
        model.resetLoadingInCenter()

        when (value) {
            is OpenProjectHelper.LoadResult.ErrorResult -> {
                // Four load statuses map to a message; any other status is dropped after the
                // reset.
                when (value.code) {
                    // Only the Migrating message is a fixed English string; the other three are
                    // read from app resources through appContext.
                    OpenProjectHelper.LoadStatus.Migrating ->
                        model.projectsEvents.emit(
                            ProjectEvent.ShowError("Still migrating or syncing, wait please")
                        )

                    OpenProjectHelper.LoadStatus.VersionNotSupported ->
                        model.projectsEvents.emit(
                            ProjectEvent.ShowError(
                                model.appContext.getString(
                                    R.string.error_unsupported_project_version_title
                                )
                            )
                        )

                    OpenProjectHelper.LoadStatus.NotFound ->
                        model.projectsEvents.emit(
                            ProjectEvent.ShowError(
                                model.appContext.getString(
                                    R.string.search_not_found_title
                                )
                            )
                        )

                    OpenProjectHelper.LoadStatus.StyleNotSupported ->
                        model.projectsEvents.emit(
                            ProjectEvent.ShowError(
                                model.appContext.getString(
                                    R.string.sketchify_style_unsupported
                                )
                            )
                        )

                    else -> Unit
                }
            }

            is OpenProjectHelper.LoadResult.IntentResult ->
                model.emitProjectEvent(value)

            is OpenProjectHelper.LoadResult.FileResult ->
                model.projectsEvents.emit(ProjectEvent.OpenFile(value.file))
        }
    }
}

/*
 * Turns project load results from a flow into profile UI events. Known load errors become messages
 * sent as FormulaInput events, intent results go to the view model to open the project, and file
 * results are emitted for export.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.projects.projects.OpenProjectHelper.LoadResult
import gartevo.sketchar.projects.projects.OpenProjectHelper.LoadStatus

class ProjectStateCollector(private val model: ProfileViewModel): FlowCollector<LoadResult> {
    override suspend fun emit(value: LoadResult) {
        when (value) {
            is LoadResult.ErrorResult -> when (value.code) {
                // This message is a fixed literal, while the other error cases read string
                // resources through model.context.
                LoadStatus.Migrating -> model.profileEvents
                    .emit(ProfileUiEvent.FormulaInput("Still migrating or syncing, wait please"))

                LoadStatus.VersionNotSupported -> model.profileEvents
                    .emit(
                        ProfileUiEvent.FormulaInput(
                            model.context.getString(R.string.error_unsupported_project_version_title)
                        )
                    )

                LoadStatus.NotFound -> model.profileEvents
                    .emit(ProfileUiEvent.FormulaInput(model.context.getString(R.string.search_not_found_title)))

                LoadStatus.StyleNotSupported -> model.profileEvents.emit(
                    ProfileUiEvent.FormulaInput(
                        model.context.getString(R.string.sketchify_style_unsupported)
                    )
                )

                else -> {}
            }

            is LoadResult.IntentResult -> model.onOpenProject(value)
            is LoadResult.FileResult -> model.profileEvents
                .emit(ProfileUiEvent.ExportFile(value.file))
        }
    }
}

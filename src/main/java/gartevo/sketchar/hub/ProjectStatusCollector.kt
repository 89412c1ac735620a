/*
 * Turns project load results into hub events. Four error statuses each become ShowErrorRes with a
 * matching string resource, and an intent result becomes ShowProjectOpen. Any other result or
 * status emits nothing.
 */
package gartevo.sketchar.hub

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.projects.projects.OpenProjectHelper

internal class ProjectStatusCollector(
    private val viewModel: HubViewModel
) : FlowCollector<OpenProjectHelper.LoadResult> {
    override suspend fun emit(value: OpenProjectHelper.LoadResult) {
        // The outer when picks the result type and the inner one maps an error's code; unlisted
        // codes are dropped without any event.
        when (value) {
            is OpenProjectHelper.LoadResult.ErrorResult -> when (value.code) {
                // Migrating uses the generic error string rather than a dedicated message.
                OpenProjectHelper.LoadStatus.Migrating ->
                    viewModel.eventFlow.emit(HubEvent.ShowErrorRes(R.string.error))
                OpenProjectHelper.LoadStatus.VersionNotSupported ->
                    viewModel.eventFlow.emit(HubEvent.ShowErrorRes(R.string.error_unsupported_project_version_title))
                // Example: NotFound emits ShowErrorRes(R.string.search_not_found_title).
                OpenProjectHelper.LoadStatus.NotFound ->
                    viewModel.eventFlow.emit(HubEvent.ShowErrorRes(R.string.search_not_found_title))
                OpenProjectHelper.LoadStatus.StyleNotSupported ->
                    viewModel.eventFlow.emit(HubEvent.ShowErrorRes(R.string.sketchify_style_unsupported))

                else -> {}
            }

            is OpenProjectHelper.LoadResult.IntentResult ->
                viewModel.eventFlow.emit(HubEvent.ShowProjectOpen(value.intent))

            else -> {}
        }
    }
}

/*
 * Composable lambda object that captures a BoxScope with the school state, view model,
 * reference-window state and a showReferenceWindow flag, then calls showSchoolDescription on that
 * scope with those four values in that order. The flag is fixed at construction, so a changed
 * value needs a new instance.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.ReferenceColorWindowState

// Re-runs the school top panel when its scope recomposes.
internal class SchoolTopPanelContent(
    private val scope: BoxScope,
    private val schoolDescriptionState: SchoolState,
    private val viewModel: BrushViewModel,
    private val imageWindowState: ReferenceColorWindowState,
    private val showReferenceWindow: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        scope.showSchoolDescription(
            schoolDescriptionState,
            viewModel,
            imageWindowState,
            showReferenceWindow
        )
    }
}

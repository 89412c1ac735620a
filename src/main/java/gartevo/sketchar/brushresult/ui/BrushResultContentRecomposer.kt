/*
 * Holds the photo state, hint, visibility flags and click callbacks given at construction, and
 * when invoked inside a composition passes every one of them unchanged to
 * PhotoActionsPanel.showPhotoActions.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.brushresult.data.MakePhotoState

class BrushResultContentRecomposer(
    private val makePhotoState: MakePhotoState,
    private val onTakePhotoClick: () -> Unit,
    private val onImproveClick: () -> Unit,
    private val onRetakeClick: () -> Unit,
    private val onDonePhotoClick: () -> Unit,
    private val takeHint: Int?,
    private val showSkip: Boolean,
    private val showImprove: Boolean,
    private val onSkipPhotoClick: () -> Unit,
) {
    /**
     * Must be called from a composable context; since all fields are fixed vals, showing different
     * values needs a new instance.
     */
    @Composable
    operator fun invoke() {

        PhotoActionsPanel.showPhotoActions(
            makePhotoState = makePhotoState,
            onTakePhotoClick = onTakePhotoClick,
            onImproveClick = onImproveClick,
            onRetakeClick = onRetakeClick,
            onDonePhotoClick = onDonePhotoClick,
            takeHint = takeHint,
            showSkip = showSkip,
            showImprove = showImprove,
            onSkipPhotoClick = onSkipPhotoClick,
        )
    }
}

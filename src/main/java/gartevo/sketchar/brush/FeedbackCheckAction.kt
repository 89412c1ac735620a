/*
 * Runs when a drawing is confirmed finished. It updates flags stored with Hawk and marks the
 * streak extended if something was drawn and it is not already marked. It then launches a
 * coroutine that emits either a feedback request or a result pair.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.helpers.PopupManager

// Finish confirmation: resets the stored feedback flags, extends the streak once
// after drawing, then shows either the feedback prompt or the result.
internal class FeedbackCheckAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        Hawk.put("extra_whats_wrong", false)
        // The suggested-congrats flag is cleared when nothing was drawn or school mode is on.
        if (!viewModel.onTouchCanvasHelper.hasDrawn() || viewModel.schoolModeHelper.isEnabled()) {
            Hawk.put("extra_should_show_suggested_congrats", false)
        }
        if (viewModel.onTouchCanvasHelper.hasDrawn() && !viewModel.isStreakExtended()) {
            viewModel.markStreakExtended()
            viewModel.streakHelper.shiftTimestamps()
        }
        val a = PopupManager.canShowRatingPopup()
        // Feedback needs a long enough session or school progress past halfway, plus an allowed
        // rating popup and an origin other than weekly_challenge; a weekly_challenge origin always
        // falls through to the result.
        if (viewModel.isLongEnoughToRate() || viewModel.schoolModeHelper.isPastHalfway()) {
            if (a && viewModel.origin_from != "weekly_challenge") {
                TimberLogger.logDebug(
                    "feedbackcheck",
                    "" + viewModel.isLongEnoughToRate() +
                        viewModel.schoolModeHelper.isPastHalfway() + " " + a + " " +
                        (viewModel.origin_from != "weekly_challenge")
                )
                viewModel.viewModelScope.launch {
                    viewModel.shouldShowFeedBack.emit(true)
                }
                // Returning here means each call emits to only one of the two flows.
                return
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.shouldShowResult.emit(
                Pair(true, viewModel.saveLoadProjectHelper.getOutputFileName(viewModel.surfaceViewHelper.videoRecordingStarted))
            )
        }
    }
}

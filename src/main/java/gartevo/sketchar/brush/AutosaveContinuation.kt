/*
 * Runs an endless autosave loop that starts saving after a short settle delay. It stops before its
 * first save if the project is multiplayer at that point, and otherwise saves roughly every twenty
 * seconds. A pass skips the save when a multiplayer room is not idle or a lasso selection is
 * active. It also waits up to ten seconds for an ongoing stroke to end before saving.
 */
package gartevo.sketchar.brush

import android.widget.Toast
import kotlinx.coroutines.delay
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.multiplayer.state.isIdle

suspend fun autosaveContinuation(activity: BrushComposeActivity) {

    delay(1000L)

    val newbieProgram = BaseApplication.SHOW_OFFER_EVERY_SESSION

    // Checked once, after the first second; a project that is multiplayer here gets no autosave at
    // all.
    if (activity.viewModel.saveLoadProjectHelper.isMultiplayer) return

    delay(20000L)

    while (true) {
        val skipSave = activity.viewModel.saveLoadProjectHelper.isMultiplayer
                && !activity.viewModel.webSocketHelper.websocketStatus.value.isIdle()

        if (skipSave) {
            TimberLogger.logDebug("SnapshotTracker", "autosave skipped — room not ready")
        } else {
            // Skip saving while lasso selection is active.
            if (activity.viewModel.isLassoSelectionActive()) {
                TimberLogger.logDebug("SnapshotTracker", "autosave skipped — lasso is on")
            } else {

                // Don't save while the user is in the middle of a
                // brush stroke, but cap the wait.
                var waitedMs = 0L
                // Polls every 100 ms while the render thread reports drawing, giving up at 10000
                // ms, so at most 100 polls. A missing render thread counts as not drawing.
                while (activity.viewModel.surfaceViewHelper.renderThread
                        ?.isDrawing() == true
                    && waitedMs < 10000L
                ) {
                    delay(100L)
                    waitedMs += 100L
                }
                if (waitedMs > 0L) {
                    TimberLogger.logDebug(
                        "SnapshotTracker",
                        "autosave waited ${waitedMs}ms for the stroke to end"
                    )
                }

                activity.viewModel.saveProject()
                if (BaseApplication.DEBUG) {
                    // notify the autosave done
                    Toast.makeText(activity, "autosaved!", Toast.LENGTH_LONG).show()
                }
            }
        }
        delay(20000L)
    }
}

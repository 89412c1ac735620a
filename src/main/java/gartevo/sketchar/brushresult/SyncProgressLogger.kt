/*
 * Progress callback that writes each integer progress value as a debug log entry tagged
 * syncProgress.
 */
package gartevo.sketchar.brushresult

import gartevo.sketchar.base.TimberLogger

internal class SyncProgressLogger(private val activity: BrushResultComposeActivity) : (Int) -> Unit {

    override fun invoke(progress: Int) {
            TimberLogger.logDebug("syncProgress",  progress.toString());

    }
}

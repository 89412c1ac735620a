/*
 * Progress callback that writes each integer progress value to the debug log under the
 * syncProgress tag.
 */
package gartevo.sketchar.brushresult

import gartevo.sketchar.base.TimberLogger

internal class ContestSyncProgressLogger(private val activity: BrushResultComposeActivity) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        TimberLogger.logDebug("syncProgress", progress.toString())

    }
}

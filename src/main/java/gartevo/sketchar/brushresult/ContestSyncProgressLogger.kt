package gartevo.sketchar.brushresult

import gartevo.sketchar.base.Logger2

internal class ContestSyncProgressLogger(private val activity: BrushResultComposeActivity) : (Int) -> Unit {
    /**
     * Only logs each progress value under "syncProgress". Nothing on screen changes.
     */
    override fun invoke(progress: Int) {
        Logger2.logDebug("syncProgress", progress.toString())

    }
}

package gartevo.sketchar.brushresult

import gartevo.sketchar.base.Logger2

internal class SyncProgressLogger(private val activity: BrushResultComposeActivity) : (Int) -> Unit {

    /**
     * Only logs each progress value under "syncProgress". The UI never sees the progress.
     */
    override fun invoke(progress: Int) {
            Logger2.logDebug("syncProgress",  progress.toString());

    }
}

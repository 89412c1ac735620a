package gartevo.sketchar.main

import gartevo.sketchar.view.OnSyncFinishedListener

/**
 * What the gallery lists ask of the screen hosting them: sync one media (mainFileName may be null)
 * and report the end through [finishedListener].
 */
interface SyncToMainInterface {
    fun syncOneMedia(id: Long, mainFileName: String?, finishedListener: OnSyncFinishedListener?)
}

/*
 * No-argument error callback that logs, then asks the collection upload worker to show its error
 * notification.
 */
package gartevo.sketchar.choose

import gartevo.sketchar.base.TimberLogger

class CollectionUploadErrorCallback(private val worker: UploadEntryToCollectionWorker) : Function0<Unit> {

    override fun invoke() {
        TimberLogger.logDebug(UploadEntryToCollectionWorker.TAG, "onprogresserror")
        worker.showErrorNotification(worker.applicationContext)
    }

}

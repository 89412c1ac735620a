package gartevo.sketchar.choose

import gartevo.sketchar.base.Logger2

/**
 * Shows the worker's error notification when the upload reports failure.
 */
class CollectionUploadErrorCallback(private val worker: UploadEntryToCollectionWorker) : Function0<Unit> {

    override fun invoke() {
        Logger2.logDebug(UploadEntryToCollectionWorker.TAG, "onprogresserror")
        worker.showErrorNotification(worker.applicationContext)
    }

}

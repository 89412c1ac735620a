package gartevo.sketchar.choose

import gartevo.sketchar.base.Logger2

/**
 * Forwards each progress update from the uploader to the worker's notification.
 */
class ProgressCallback(private val worker: UploadEntryToCollectionWorker) : Function3<Double, Int, Int, Unit> {

    override fun invoke(progress: Double, totalProgress: Int, totalFiles: Int) {
        Logger2.logDebug(UploadEntryToCollectionWorker.TAG, "onprogressupdate $progress $totalProgress $totalFiles")
        worker.updateProgress(worker.applicationContext, progress, totalProgress, totalFiles)
    }

}

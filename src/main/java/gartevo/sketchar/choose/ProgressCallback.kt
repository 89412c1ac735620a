/*
 * Three-argument progress callback that logs the progress, running total and file count, then
 * passes all three unchanged to the collection upload worker.
 */
package gartevo.sketchar.choose

import gartevo.sketchar.base.TimberLogger

class ProgressCallback(private val worker: UploadEntryToCollectionWorker) : Function3<Double, Int, Int, Unit> {

    override fun invoke(progress: Double, totalProgress: Int, totalFiles: Int) {
        TimberLogger.logDebug(UploadEntryToCollectionWorker.TAG, "onprogressupdate $progress $totalProgress $totalFiles")
        worker.updateProgress(worker.applicationContext, progress, totalProgress, totalFiles)
    }

}

/*
 * Logs a warning under the worker's tag when a contest upload fails to load, then updates the
 * shared notification with 7 and empty text.
 */
package gartevo.sketchar.choose

import kotlin.jvm.internal.Ref
import gartevo.sketchar.base.TimberLogger

internal class ContestUploadErrorCallback(private val worker: UploadEntryToContestWorker,
                                         private val uploadNotification: Ref.ObjectRef<UploadNotifier?>,): () -> Unit {
    override fun invoke() {
        TimberLogger.logWarning(UploadEntryToContestWorker.getTAg(), "doWork: loading error")
        // The shared notifier reference must be set before this runs, or the !! throws.
        uploadNotification.element!!.updateProgress(worker.applicationContext, 7, "")
    }
}

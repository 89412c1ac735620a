/*
 * Carries one error report and sends it to the notifier through run, always with retry switched
 * off.
 */
package gartevo.sketchar.choose

class SendErrorCoroutine(private val titleId: Int?, private val worker: UploadEntryToContestWorker, private val message: String?, private val uploadNotification: UploadNotifier, private val code: Int) {
    fun run() {
        // Without a title, the call leaves out the title argument; in both calls a null message is
        // sent as an empty string.
        if (titleId!= null) {
            uploadNotification.notifyError(
                worker.applicationContext,
                message ?: "",
                titleId,
                code,
                false)
        } else {
            uploadNotification.notifyError(worker.applicationContext, message ?: "", errorCode = code, retry = false)
        }
    }
}

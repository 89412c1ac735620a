/*
 * Wraps a call to DownloadHelper.downloadUrl, with all its arguments, as a no-argument function
 * that can be handed to PermissionsHelper.getWritePerm and run later.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.application.BaseBaseActivity

internal class DownloadAfterPermAction(
    private val act: BaseBaseActivity,
    private val videoUrl: String?,
    private val isBrush: Boolean,
    private val showWait: () -> Unit,
    private val hideWait: () -> Unit,
    private val progressWait: (progress: Int) -> Unit
): () -> Unit {
    override fun invoke() {
        DownloadHelper.downloadUrl(act, videoUrl, isBrush, showWait, hideWait, progressWait)
    }

}

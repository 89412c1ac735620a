/*
 * Holds the arguments of DownloadHelper.addWatermarkAndSaveExternal as a no-argument function. On
 * Android versions below 13 it is passed to PermissionsHelper.getWritePerm, where it starts the
 * watermark and gallery save.
 */
package gartevo.sketchar.contests

import android.os.Handler

import java.io.File

import gartevo.sketchar.application.BaseBaseActivity

internal class WritePermGrantedAction(
    private val act: BaseBaseActivity,
    private val shareFile: File,
    private val h: Handler,
    private val isBrush: Boolean,
    private val progressWait: (progress: Int) -> Unit,
    private val  hideWait: () -> Unit
): () -> Unit {
    override fun invoke() {
        DownloadHelper.addWatermarkAndSaveExternal(act, shareFile, h, isBrush, progressWait, hideWait)

    }

}

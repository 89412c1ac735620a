/*
 * Adapts DownloadHelper.saveToGallery to the single-File callback that
 * VideoWatermarkHelper.addWatermark expects. It fixes the activity, shareFile, Handler and wait
 * callbacks in advance, so only the source file is supplied later.
 */
package gartevo.sketchar.contests

import android.os.Handler

import java.io.File

import gartevo.sketchar.application.BaseBaseActivity

internal class GallerySaveCallback(
    private val act: BaseBaseActivity,
    private val shareFile: File,
    private val h: Handler,
    private val progressWait: (progress: Int) -> Unit,
    private val  hideWait: () -> Unit
): (File) -> Unit {
    override fun invoke(fileFrom: File) {
        DownloadHelper.saveToGallery(act, fileFrom, shareFile, h, progressWait, hideWait)
    }

}

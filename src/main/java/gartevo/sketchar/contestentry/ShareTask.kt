package gartevo.sketchar.contestentry

import android.os.Handler
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.brushresult.WatermarkShareHelper
import java.io.File

/**
 * Shows progress at 0, then runs shareWithWatermark. saveToGallery runs only when that callback
 * fires, and receives fileFrom instead of shareFile.path.
 */
class ShareTask(
    private val progressWait: (Int) -> Unit,
    private val activity: BaseBaseActivity,
    private val shareFile: File,
    private val isBrush: Boolean,
    private val handler: Handler,
    private val hideWait: () -> Unit
) : Runnable {
    override fun run() {
        progressWait(0)
        WatermarkShareHelper().shareWithWatermark(
            activity,
            shareFile.path,
            isBrush
        ) { fileFrom ->
            ContestShareHelper.saveToGallery(
                activity,
                fileFrom,
                shareFile,
                handler,
                progressWait,
                hideWait
            )
        }
    }
}

/*
 * Turns per-file upload callbacks into an overall percentage and a file counter for the UI. The
 * totals fixed in init split 100 evenly among the files. Each onProgress call adds the current
 * file's share, and the counters advance only when that file reaches exactly 100.
 */
package gartevo.sketchar.choose

import java.io.File
import gartevo.sketchar.base.WatermarkUtils
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.server.service.SketchARApi

class UploadProgressTracker(val files: ArrayList<File>, val onProgressUpdate:(Double, Int, Int) -> Unit) : SketchARApi.ProgressCallback {
    private var currentFile = 0
    private var currentFileFroUI = 1
    private var videoCount = 0
    private var thumbFiles: List<File>
    private var fileSize  = 0
    private var oneFileProgress  = 0.0

    init {
        videoCount = files.count{WatermarkUtils.isVideoExtension(it.path)}
        // images that are the thumbnails of a video in the same list
        thumbFiles = files.filter { files.contains(File(it.path.replace(".png", ".mp4").replace(".jpg",".mp4"))) }
        fileSize = files.size
        // With 4 files each one is worth 25, so file index 1 at 50% reports 25 + 12.5 = 37.5. An
        // empty list gives Infinity.
        oneFileProgress = 100.0/fileSize
    }

    override fun onProgress(s: String?, d: Double) {
        logDebug("onNext-",s)
        logDebug("onNext0",d.toString())
        logDebug("onNext1", (oneFileProgress * currentFile).toString())
        logDebug("onNext2", (oneFileProgress * d / 100.0).toString())
        onProgressUpdate.invoke(oneFileProgress * currentFile + oneFileProgress * d / 100.0, currentFileFroUI,files.size - videoCount)
        logDebug("onNext3",currentFile.toString())
        logDebug("onNext4",fileSize.toString())
        logDebug("onNext5",videoCount.toString())
        logDebug("onNext6",thumbFiles.toString())
        if (d == 100.0) {
            currentFile++;
            // Thumbnails advance the overall position but not the shown number, which is counted
            // against files.size - videoCount.
            if (!thumbFiles.contains((File(s)))) currentFileFroUI++;
        }
    }
}

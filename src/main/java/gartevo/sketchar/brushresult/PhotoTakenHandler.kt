package gartevo.sketchar.brushresult

import android.net.Uri
import java.io.File
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.brushresult.data.BrushResultAction

/**
 * Small receiver to handle the successful camera capture URI and forward it
 * to the ViewModel. Kept minimal so Compose handlers remain lean.
 */
class PhotoTakenHandler(
    private val file: File,
    private val activity: BrushResultComposeActivity
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // Shifting right by 10 turns bytes into whole kilobytes, truncating, so 5000 bytes logs as
        // 4KB.
        val kb = file.length() shr 10
        MemoryDiagnostics.logEventAndSnapshot(
            "result_photo", "taken ${kb}KB")
        activity.viewModel.onEvent(BrushResultAction.UriReceived(uri))
    }
}

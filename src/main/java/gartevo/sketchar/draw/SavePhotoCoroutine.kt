/*
 * Saves a photo of the drawing: it tells the view model to show a wait state and prepare the
 * image, waits for the resulting bitmap, writes it as an opaque PNG into the local photo folder
 * under a timestamped name, and records it in the picture table with the project's ids. If any of
 * that throws, it clears the wait state and returns. On success it shows the photo as a preview,
 * starts a PhotoEmitter in the view model's scope, and hides the preview three seconds later.
 */
package gartevo.sketchar.draw

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper

internal class SavePhotoCoroutine(
    private val viewModel: DrawViewModel,
    private val isWhole: Boolean
) {
    suspend fun save() {
        viewModel.shouldShowWait.emit(true)
        viewModel.shouldPreparePhoto.emit(isWhole)
        viewModel.analyticsHelper.trackSimpleEvent("ar_project_take_photo")

        val result = viewModel.awaitResultPhotoBitmap()
        result.setHasAlpha(false)
        val now = Date()
        val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        // The name has one-second resolution, so a save in the same second as an existing file gets
        // a numeric suffix.
        val name = "sketchar_" + formatter.format(now)
        var file = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "/" + name + ".png")
        var suffix = 1
        // Probes suffixes in order until one names no existing file: if name.png and name_1.png
        // already exist, the loop stops at name_2.png.
        while (file.exists()) {
            file = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "/" + name + "_" + suffix++ + ".png")
        }
        var saved = false
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file.path)
            result.compress(Bitmap.CompressFormat.PNG, 100, fos)
            val helper =
                DatabaseHelper.getInstance(viewModel.getApplication<Application>().applicationContext)
            val projectids = viewModel.getProjectIds()
            helper.insertPicture(
                file,
                projectids.lessonIdAlias,
                projectids.sketchIdAlias,
                projectids.projectServerId,
                projectids.projectLocalId,
                null,
                "ARPicture"
            )
            // shr 10 divides the byte length by 1024, so a 2,500,000-byte file is logged as
            // 2441KB.
            val message = "photo saved " + result.width + "x" + result.height + " " + (file.length() shr 10) + "KB"
            MemoryDiagnostics.logEventAndSnapshot("ar_step", message)
            saved = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // fos is still null if the stream never opened; closing here releases it whether
                // or not compress or the insert threw.
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached only when writing and recording succeeded.
        if (!saved) {
            viewModel.shouldShowWait.emit(false)
            return
        }
        viewModel.shouldShowLastPhoto.emit(DrawViewModel.LastPhotoState(true, result))
        // The emitter is launched rather than awaited, so the three-second delay below runs
        // alongside it.
        viewModel.viewModelScope.launch { PhotoEmitter(viewModel = viewModel).run() }
        // keep the last photo preview for three seconds before hiding it
        delay(3000)
        viewModel.shouldShowLastPhoto.emit(DrawViewModel.LastPhotoState(false, result))
    }
}

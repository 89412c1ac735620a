/*
 * Keeps a disk-backed undo history of pixel bitmaps. Each state is written as a JPEG under
 * cacheDir with a random UUID name, and the list of names is ordered by step. The step counters,
 * the coroutine scope and sendUndoMessage come from BaseUndoHelper. recordUndo and snapshotPixels
 * save a file, drop any redo files past the current step, append the new name and advance the
 * step. undoPixel and redoPixel move the step first and then decode the file at the new index for
 * a BitmapConsumer. close deletes the files on the IO dispatcher.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.brush.BrushRenderer

class PixelUndoHelper(private val cacheDir: File) : BaseUndoHelper() {
    /**
     * Holds file names relative to cacheDir; the index of each name is the undo step it
     * represents.
     */
    private val undoBitmapHistory = ArrayList<String>()

    override fun close() {
        scope.launch(Dispatchers.IO) {
            undoBitmapHistory.forEach { pathString ->
                deleteCachedFile(pathString)
            }
            undoBitmapHistory.clear()
        }
        super.close()
    }

    internal fun deleteCachedFile(pathString: String) {
        try {
            // File.delete reports a missing file by returning false rather than throwing, and that
            // result is ignored here.
            File(resolvePath(pathString)).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun loadCachedPixelArt(filename: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val pixelPicture = File(resolvePath(filename))
                // decodeFile returns null for an unreadable image, so callers get null both for
                // that case and when an exception is caught.
                BitmapFactory.decodeFile(pixelPicture.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    fun resolvePath(pathString: String): String{
        return "${cacheDir.path}/$pathString"
    }

    fun recordUndo(pixelImage: Bitmap, redoInterface: BrushRenderer.BitmapConsumer?) {
        scope.launch {
            // Выносим в корутину, т.к. если не дождаться, то переданный битмап
            // может измениться с вызвавшей эту функцию (родительской) корутине, а это значит, что
            // битмап там и здесь будет изменен
            val filename = UUID.randomUUID().toString() + ".jpg"
            val saved = withContext(Dispatchers.IO) {
                try {
                    val fos = FileOutputStream(resolvePath(filename))
                    pixelImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            if (!saved) return@launch
            // Example: with 5 files and the current step at 2, the files at indices 3 and 4 are
            // deleted, the new file becomes index 3, and both the step and the total become 3.
            val repPos = undoCurrentStep + 1
            // если на дисковой истории есть новые сегменты, их нужно очистить от устаревшего
            while (undoBitmapHistory.size > repPos) {
                deleteCachedFile(undoBitmapHistory.removeAt(undoBitmapHistory.size - 1))
            }
            undoBitmapHistory.add(filename)
            sendUndoMessage(UndoActionType.DEFAULT)
            setUndoCurrentStep(undoBitmapHistory.size - 1)
            setUndoStepTotal(undoCurrentStep)
            // The consumer receives the decoded JPEG read back from disk, not the bitmap that was
            // passed in.
            val resultVal: Bitmap? = loadCachedPixelArt(filename)
            if (resultVal != null) redoInterface?.write(resultVal)
        }
    }

    fun redoPixel(redoInterface: BrushRenderer.BitmapConsumer) {
        // There is nothing to redo once the current step has reached the total.
        if (undoCurrentStep >= undoStepTotal) return
        // The step advances before launching, so a second call sees it; it goes back if decoding fails.
        val step = undoCurrentStep + 1
        setUndoCurrentStep(step)
        scope.launch {
            val resultVal: Bitmap? = loadCachedPixelArt(undoBitmapHistory[step])
            if (resultVal != null) {
                redoInterface.write(resultVal)
                sendUndoMessage(UndoActionType.DEFAULT)
            } else if (undoCurrentStep == step) {
                setUndoCurrentStep(step - 1)
            }
        }
    }

    fun snapshotPixels(pixelImage: Bitmap) {
        // обработчик сохранения на диск использует иммутабельных равноправном с основным
        // битмап, который читает только единожды в начале цикла и пишет только в конце
        val bmpSnapshot = pixelImage.copy(pixelImage.config ?: Bitmap.Config.ARGB_8888, false)
        scope.launch {
            val filename = UUID.randomUUID().toString() + ".jpg"
            val saved = withContext(Dispatchers.IO) {
                try {
                    val fos = FileOutputStream(resolvePath(filename))
                    bmpSnapshot.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            if (!saved) return@launch
            // Drops the redo branch in the same way as recordUndo, so the new name lands at index
            // undoCurrentStep + 1.
            while (undoBitmapHistory.size > undoCurrentStep + 1) {
                deleteCachedFile(undoBitmapHistory.removeAt(undoBitmapHistory.size - 1))
            }
            undoBitmapHistory.add(filename)
            sendUndoMessage(UndoActionType.DEFAULT)
            // Example: with the step at 2 and 3 files, the new file is index 3 and the step and
            // total both become 3.
            setUndoCurrentStep(undoCurrentStep + 1)
            setUndoStepTotal(undoCurrentStep)
        }
    }

    fun undoPixel(redoInterface: BrushRenderer.BitmapConsumer) {
        // undoStepOldest is the lower bound, so undo never steps below the oldest state that is
        // kept.
        if (undoCurrentStep <= undoStepOldest) return
        // The step is decremented before launching, so the load below reads the new current index.
        val step = undoCurrentStep - 1
        setUndoCurrentStep(step)
        scope.launch {
            sendUndoMessage(UndoActionType.DEFAULT)
            withContext(Dispatchers.IO) {
                val resultVal: Bitmap? = loadCachedPixelArt(undoBitmapHistory[step])
                // The write is launched back on the scope instead of running inside the IO
                // context.
                if (resultVal != null) scope.launch { redoInterface.write(resultVal) }
            }
        }
    }

}

package gartevo.sketchar.pictureedit

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.tasks.TaskCompletionSource
import gartevo.sketchar.services.TaskCompleter

/**
 * Runs one face prep pass on the calling (executor) thread and completes [task] with its bitmap.
 * The mode pairs with the prep file names in PictureEditActivity.prepareAiImage: 1 blur,
 * 3 contrast, any other value the brightness pass (histogram equalization).
 */
internal class PrepProcessRunnable(
    private val context: Context,
    private val bitmap: Bitmap?,
    private val task: TaskCompleter<Bitmap?>,
    private val mode: Int
) : Runnable {
    override fun run() {
        val source = TaskCompletionSource<Bitmap?>()
        try {
            when (mode) {
                1 -> BlurTask(bitmap, context, source)
                3 -> ContrastTask(bitmap, context, source)
                else -> HistEqTask(bitmap, context, source)
            }.run()
            // Each pass completes its source before run() returns.
            task.setResult(source.task.result)
        } catch (e: Exception) {
            task.trySetError(e)
        }
    }
}

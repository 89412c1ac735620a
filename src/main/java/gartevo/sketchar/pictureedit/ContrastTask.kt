/*
 * Runs the ScriptC_contrast kernel over a same-size copy of the bitmap and completes the task
 * source with the processed bitmap. The RenderScript context and two allocations exist only for
 * one run and are destroyed before the result is set.
 */
package gartevo.sketchar.pictureedit

import android.content.Context
import android.graphics.Bitmap

import androidx.renderscript.Allocation
import androidx.renderscript.RenderScript

import com.google.android.gms.tasks.TaskCompletionSource

import gartevo.sketchar.ScriptC_contrast

internal class ContrastTask(private val bitmap: Bitmap?,
                                      private val context: Context,
                                      private val source: TaskCompletionSource<Bitmap?>): Runnable {
    override fun run() {
        bitmap?.let { bitmap ->
            val width = Math.round(bitmap.width * 1f)
            val height = Math.round(bitmap.height * 1f)

            val inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
            val outputBitmap = Bitmap.createBitmap(inputBitmap)
            val rs = RenderScript.create(context)

            val script = ScriptC_contrast(rs)
            val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
            val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
            // Must come before forEach_contrast so that the kernel runs with this value.
            script.invoke_setBright(50f)
            script.forEach_contrast(tmpIn, tmpOut)

            // Without this copy, outputBitmap would still hold the unprocessed input pixels.
            tmpOut.copyTo(outputBitmap)
            tmpIn.destroy()
            tmpOut.destroy()
            rs.destroy()
            source.setResult(outputBitmap)


        } ?: source.setResult(bitmap)

    }
}

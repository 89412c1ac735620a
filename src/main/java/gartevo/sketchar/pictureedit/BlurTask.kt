/*
 * Blurs the given bitmap with RenderScript's intrinsic blur, as a Runnable, and completes the
 * TaskCompletionSource with the blurred bitmap, or with null when no bitmap was given. The
 * RenderScript context and both allocations are created on each run and destroyed before the
 * result is set.
 */
package gartevo.sketchar.pictureedit

import android.content.Context
import android.graphics.Bitmap

import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

import com.google.android.gms.tasks.TaskCompletionSource

internal class BlurTask(
    private val bitmap: Bitmap?,
    private val context: Context,
    private val source: TaskCompletionSource<Bitmap?>
) : Runnable {
    override fun run() {

        bitmap?.let { bitmap ->
            val width = Math.round(bitmap.width * 1f)
            val height = Math.round(bitmap.height * 1f)

            val inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
            val outputBitmap = Bitmap.createBitmap(inputBitmap)
            val rs = RenderScript.create(context)
            val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
            val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
            // RenderScript accepts a blur radius above 0 and up to 25.
            theIntrinsic.setRadius(3f)
            theIntrinsic.setInput(tmpIn)
            theIntrinsic.forEach(tmpOut)
            // Reads the blurred pixels back into the bitmap before the allocations are destroyed.
            tmpOut.copyTo(outputBitmap)
            tmpIn.destroy()
            tmpOut.destroy()
            rs.destroy()

            source.setResult(outputBitmap)
        } ?: source.setResult(null)

    }
}

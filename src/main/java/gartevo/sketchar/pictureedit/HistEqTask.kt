/*
 * Equalizes the histogram of a mutable copy of the bitmap through the ScriptC_histEq kernels and
 * completes the task source with that copy, so the caller's bitmap is left unchanged. The kernels
 * run in a fixed order: root writes tmpOut, createRemapArray runs, and remaptoRGB writes back into
 * tmpIn.
 */
package gartevo.sketchar.pictureedit

import android.content.Context
import android.graphics.Bitmap

import androidx.renderscript.Allocation
import androidx.renderscript.RenderScript

import com.google.android.gms.tasks.TaskCompletionSource

import gartevo.sketchar.ScriptC_histEq

internal class HistEqTask(private val bitmap: Bitmap?,
                                    private val context: Context,
                                    private val source: TaskCompletionSource<Bitmap?>): Runnable {
    override fun run() {
        bitmap?.let { bitmap ->
            val width = bitmap.width
            val height = bitmap.height
            // A bitmap without a known config is copied as ARGB_8888.
            val inputBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            val rs = RenderScript.create(context)
            val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
            // Matches the input's type so both kernels can pass data between the two allocations.
            val tmpOut = Allocation.createTyped(rs, tmpIn.type)
            val script = ScriptC_histEq(rs)
            // Takes the pixel count, so a 640×480 bitmap gives 307200.
            script.set_size(width * height)

            // 次に 色空間の変換を行う．
            script.forEach_root(tmpIn, tmpOut)
            // ヒストグラムの作成
            // ヒストグラムの正規化処理
            script.invoke_createRemapArray()

            // RGBに戻す変換
            script.forEach_remaptoRGB(tmpOut, tmpIn)

            // Moves the remapped pixels into the copy that becomes the result.
            tmpIn.copyTo(inputBitmap)

            tmpIn.destroy()
            tmpOut.destroy()
            script.destroy()
            rs.destroy()
            source.setResult(inputBitmap)
        } ?: source.setResult(null)

    }
}

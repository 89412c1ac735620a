/*
 * Draws a fixed S-shaped sample stroke off screen and returns it as a bitmap, or null when the
 * render thread is not ready, capture fails or anything throws. A 100-point path with Bezier
 * handles becomes a stroke event, a headless render thread draws it, and the image is read back
 * through a temporary PNG in the cache directory.
 */
package gartevo.sketchar.brush.editor.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.brushesv2.engine.PencilTouchData
import gartevo.sketchar.brush.brushesv2.engine.TouchPoint
import gartevo.sketchar.brush.brushesv2.engine.TouchPointMath
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.StrokeEvent
import gartevo.sketchar.multiplayer.timelapse.HeadlessRenderThread

/** Render a single brush stroke to a [Bitmap] using a headless render thread. */
internal fun renderPreviewCoroutine(
    preview: BrushPreview,
    settings: BrushSettings,
    width: Int,
    height: Int,
    color: Int,
): Bitmap? {
    // Copy the settings together with their grain control
    val previewSettings = settings.copy(grainControl = settings.grainControl.copy())
    // Textures load for the copy, the same object the stroke event carries.
    preview.loadTextures(previewSettings)

    // Create and render a stroke event
    val w = width.toFloat()
    val h = height.toFloat()
    val brushWeight = BrushPreviewUtils.computeBrushWeight(previewSettings)
    val brushColor = BrushColor(color)

    // For a 1000x500 canvas the path runs from x 100 to 900 and swings less than 100 pixels above
    // and below y 250.
    val smoothedPath = ArrayList<BezierNode>().apply {
        val startX = w * 0.1f
        val endX = w * 0.9f
        val maxY = h * 0.2f
        val baseY = h * 0.5f
        // Dividing by 99 over 100 points makes i = 99 land exactly on endX; xDelta is 800 / 99,
        // about 8.08, in that example.
        val steps = 99
        val xDelta = (endX - startX) / steps.toFloat()
        for (i in 0 until 100) {
            val stepNum = i.toFloat()
            val frac = stepNum / steps.toFloat()
            val angle = PI * frac
            // This is maxY * sin(angle) * (sin(angle/2) - cos(angle/2)): zero at frac 0, 0.5 and
            // 1, negative (higher on screen) in the first half and positive in the second.
            val yOffset = (maxY * (-sin(angle) * cos(0.5 * angle) + sin(angle) * sin(0.5 * angle))).toFloat()
            val sinVal = sin(angle).toFloat()
            // sinVal peaks at 1 mid-stroke, so this value goes 0.2, 1.0, 0.2 and the TouchPoint's
            // third argument goes 0.1, 0.25, 0.1.
            val pData = PencilTouchData(sinVal * 0.8f + 0.2f, frac, 0.0f)
            val pt = TouchPoint(startX + stepNum * xDelta, baseY + yOffset, 0.1f + sinVal * 0.15f, pData)
            add(BezierNode(pt))
        }
    }.apply {
        // Compute Bezier control handles for smooth spline rendering
        for (i in indices) {
            // The first node gets only an out handle, the last only an in handle, and inner nodes
            // both, each a third of the distance to the neighbour on that side.
            when (i) {
                0 -> {
                    if (!get(i).hasOutHandle()) {
                        val anchor = get(i).anchorPoint
                        val next = get(i + 1).anchorPoint
                        // Equal points give a zero direction rather than normalizing a zero-length
                        // difference.
                        val dir = if (anchor == next) TouchPoint(
                            0.0f, 0.0f, 0.0f, anchor.pencilTouchData
                        ) else TouchPointMath.subtract(next, anchor).normalized()
                        val handleLen = next.distanceTo(anchor) / 3f
                        get(i).outPoint = TouchPointMath.add(anchor, TouchPointMath.scale(dir, handleLen))
                    }
                }
                else -> {
                    val last = lastIndex
                    if (i == last) {
                        if (!get(i).hasInHandle()) {
                            val anchor = get(i).anchorPoint
                            val prev = get(i - 1).anchorPoint
                            val dir = if (anchor == prev) TouchPoint(
                                0.0f, 0.0f, 0.0f, anchor.pencilTouchData
                            ) else TouchPointMath.subtract(anchor, prev).normalized()
                            val handleLen = prev.distanceTo(anchor) / 3f
                            get(i).inPoint = TouchPointMath.subtract(anchor, TouchPointMath.scale(dir, handleLen))
                        }
                    } else {
                        val anchor = get(i).anchorPoint
                        val prev = get(i - 1).anchorPoint
                        val next = get(i + 1).anchorPoint
                        // Inner handles share the prev-to-next direction, so they stay collinear
                        // and the curve passes smoothly through the anchor.
                        val dir = if (next == prev) TouchPoint(
                            0.0f, 0.0f, 0.0f, next.pencilTouchData

                        ) else TouchPointMath.subtract(next, prev).normalized()
                        val prevLen = prev.distanceTo(anchor) / 3f
                        val nextLen = next.distanceTo(anchor) / 3f
                        get(i).inPoint = TouchPointMath.subtract(anchor, TouchPointMath.scale(dir, prevLen))
                        get(i).outPoint = TouchPointMath.add(anchor, TouchPointMath.scale(dir, nextLen))
                    }
                }
            }
        }
    }
    val strokeEvent = StrokeEvent(
        "brush_editor_preview_stroke",
        previewSettings,
        brushWeight,
        1f,
        brushColor,
        smoothedPath,
        ToolType.PAINT,
        42L,
    )

    // Use a headless render thread to produce a bitmap
    val rt = HeadlessRenderThread(
        preview.appContext,
        width,
        height,
        null,
        preview.brushesHelper,
        DrawUndoHelper(preview.appContext.cacheDir.path),
    )
    rt.start()
    try {
        // Not ready means null; the finally below still calls syncHandler.
        if (!rt.waitUntilReady()) return null
        rt.renderStroke(strokeEvent)
        // The nanoTime suffix keeps file names apart between calls.
        val cacheFile = File(preview.appContext.cacheDir, "brush_preview_${System.nanoTime()}.png")
        return try {
            if (!rt.captureToFile(cacheFile.absolutePath)) return null
            BitmapFactory.decodeFile(cacheFile.absolutePath)
        } finally {
            // Deleted whether capture and decoding succeed or not.
            cacheFile.delete()
        }
    } catch (e: Exception) {
        // Exceptions from rendering, capture or decoding are logged and become a null result.
        TimberLogger.logException("renderPreviewBitmap failed: ${e.message}", e)
        return null
    } finally {
        // Runs on every exit, including the early null returns.
        rt.syncHandler()
    }
}

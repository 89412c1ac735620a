/*
 * Stores a crop as an affine basis (an origin and two axes) in normalized source coordinates. It
 * converts to and from a six-float array and a Parcel, always in the same field order. It maps
 * points between crop-local and source space, and renders the cropped, rotated or mirrored region
 * into a new bitmap.
 */
package gartevo.sketchar.pictureedit.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A crop region expressed in the **normalized** coordinate space of the
 * *source* picture: image point `(u, v)` maps to
 * `origin + u * xAxis + v * yAxis`, where each coordinate spans `[0, 1]`.
 *
 * The whole picture is `origin(0,0)`, `xAxis(1,0)`, `yAxis(0,1)`.
 */
data class SketchCrop(
    val originX: Float,
    val originY: Float,
    val xAxisX: Float,
    val xAxisY: Float,
    val yAxisX: Float,
    val yAxisY: Float,
) : Parcelable {

    /**
     * Uses data-class equality with exact float comparison, so a crop that only differs from WHOLE
     * by rounding counts as not whole.
     */
    fun isWhole(): Boolean = this == WHOLE

    fun toArray(): FloatArray = floatArrayOf(originX, originY, xAxisX, xAxisY, yAxisX, yAxisY)

    /**
     * Inverts the 2×2 axis matrix by Cramer's rule and returns null when the axes are nearly
     * parallel. Example: origin (0.5,0), xAxis (0.5,0), yAxis (0,1) has determinant 0.5, and point
     * (0.75,0.5) maps to local (0.5,0.5).
     */
    fun toLocalPoint(screenX: Float, screenY: Float): PointF? {
        val determinant = xAxisX * yAxisY - xAxisY * yAxisX
        if (abs(determinant) < 1e-9f) return null
        val relativeX = screenX - originX
        val relativeY = screenY - originY
        return PointF((yAxisY * relativeX - yAxisX * relativeY) / determinant, (xAxisX * relativeY - xAxisY * relativeX) / determinant)
    }

    fun toScreenPoint(localX: Float, localY: Float): PointF {
        return PointF(
            originX + localX * xAxisX + localY * yAxisX,
            originY + localX * xAxisY + localY * yAxisY,
        )
    }

    /**
     * Renders the crop into a snapshot no larger than [maxSide] pixels,
     * rotation and mirroring included. Returns the source bitmap unchanged
     * when the crop is whole and already within budget.
     */
    fun renderBitmap(
        source: Bitmap,
        maxSide: Int,
    ): Bitmap {
        if (isWhole() && maxOf(source.width, source.height) <= maxSide) return source
        val width = source.width
        val height = source.height
        // Each axis length is measured in source pixels. Example: xAxis (0.5,0) on an
        // 800-pixel-wide source gives 400. The value is clamped to at least 1.
        val unboundedWidth = max(1f, hypot(xAxisX * width, xAxisY * height))
        val unboundedHeight = max(1f, hypot(yAxisX * width, yAxisY * height))
        // Only ever shrinks: a 400×600 crop with maxSide 300 gets scale 0.5 and an output of
        // 200×300, while a smaller crop keeps scale 1.
        val scale = min(1f, maxSide.toFloat() / max(unboundedWidth, unboundedHeight))
        val outWidth = max(1, (unboundedWidth * scale).roundToInt())
        val outHeight = max(1, (unboundedHeight * scale).roundToInt())

        val output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // White shows wherever the crop reaches beyond the source picture.
        canvas.drawColor(Color.WHITE)

        // The basis maps output pixels to source pixels; its inverse draws the source into the output.
        val fromSource =
            Matrix().apply {
                // The values are row-major. Dividing by the output size makes output pixel
                // (outWidth, 0) land at origin plus xAxis, in source pixels.
                setValues(
                    floatArrayOf(
                        xAxisX * width / outWidth,
                        yAxisX * width / outHeight,
                        originX * width,
                        xAxisY * height / outWidth,
                        yAxisY * height / outHeight,
                        originY * height,
                        0f,
                        0f,
                        1f,
                    ),
                )
            }
        val toSource = Matrix()
        fromSource.invert(toSource)
        canvas.drawBitmap(source, toSource, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return output
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The field order must match createFromParcel exactly.
        out.writeFloat(originX)
        out.writeFloat(originY)
        out.writeFloat(xAxisX)
        out.writeFloat(xAxisY)
        out.writeFloat(yAxisX)
        out.writeFloat(yAxisY)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SketchCrop> =
            object : Parcelable.Creator<SketchCrop> {
                override fun createFromParcel(parcel: Parcel): SketchCrop = SketchCrop(
                    originX = parcel.readFloat(),
                    originY = parcel.readFloat(),
                    xAxisX = parcel.readFloat(),
                    xAxisY = parcel.readFloat(),
                    yAxisX = parcel.readFloat(),
                    yAxisY = parcel.readFloat(),
                )

                override fun newArray(size: Int): Array<SketchCrop?> = arrayOfNulls(size)
            }

        val WHOLE: SketchCrop = SketchCrop(
            originX = 0f,
            originY = 0f,
            xAxisX = 1f,
            xAxisY = 0f,
            yAxisX = 0f,
            yAxisY = 1f,
        )

        fun fromArray(values: FloatArray): SketchCrop {
            // An array of the wrong length falls back to the whole picture instead of throwing.
            if (values.size != 6) return WHOLE
            return SketchCrop(values[0], values[1], values[2], values[3], values[4], values[5])
        }
    }
}

package gartevo.sketchar.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The loading bar of the app's Fresco images: a bar in [color], [barWidth] px high along the bottom
 * edge, as long as the load's level (0..10000); nothing at 0.
 */
class ImageLoadProgressBar(color: Int, private val barWidth: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    override fun draw(canvas: Canvas) {
        if (level == 0) return
        val b = bounds
        canvas.drawRect(
            b.left.toFloat(), (b.bottom - barWidth).toFloat(),
            b.left + b.width() * level / 10000f, b.bottom.toFloat(), paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/*
 * Paints a collage of overlapping, irregular octagonal color zones. Random zone centers and random
 * hues are generated first. Each zone in turn clips the canvas, draws a source image scaled to the
 * full output, and lays a strong tint over it. Source images are assigned round-robin, so every
 * image appears whenever there are at least as many zones as images. Later zones cover earlier
 * ones, randomness comes from CollabResultService.random, and failures return null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.SizeF
import androidx.core.graphics.createBitmap
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 彩色区域创意拼贴 - 使用随机颜色渐变覆盖图像
 */
internal fun colorZonesCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? {
    try {
        if (images.isEmpty()) return null

        // 创建输出位图
        val outputBitmap =
            createBitmap(outputSize.width.toInt(), outputSize.height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 创建色彩区域中心
        val regionCount = min(images.size * 3, 30) // 根据图像数量确定区域数量
        // There are three zones per image, capped at 30: four images give 12 zones, and ten or
        // more give 30. Each center may fall anywhere on the canvas.
        val regionCenters = List(regionCount) {
            PointF(
                CollabResultService.random.nextFloat() * outputSize.width,
                CollabResultService.random.nextFloat() * outputSize.height
            )
        }

        // 为每个区域分配颜色
        val regionColors = List(regionCount) {
            // Hue is uniform over 0–360 degrees. The alpha of 179 here is discarded below, where
            // only the RGB parts are reused.
            val hue = CollabResultService.random.nextFloat() * 360
            Color.HSVToColor(179, floatArrayOf(hue, 0.8f, 0.9f))
        }

        // 为每个区域创建一个路径
        for (i in regionCenters.indices) {
            // Zone i takes image i % size, so with four images zones 0, 4 and 8 use the first
            // image.
            val center = regionCenters[i]
            val color = regionColors[i]
            // 按顺序循环选择源图像
            val imageIndex = i % images.size

            // 创建一个近似圆形的路径，但有一些不规则性
            val path = Path()
            // radiusBase falls between 0.2 and 0.4 of the output width, e.g. 200–400 for width
            // 1000. Each vertex then sits 0.8–1.5 times that distance from the center, so 160–600
            // pixels. The height plays no part.
            val radiusBase = outputSize.width * 0.2f + CollabResultService.random.nextFloat() *
                    (outputSize.width * 0.4f - outputSize.width * 0.2f)
            val pointCount = 8 // 多边形点数

            for (j in 0 until pointCount) {
                // 添加一些随机变化使形状不规则
                val radiusVariation = radiusBase * (0.8f + CollabResultService.random.nextFloat() * 0.7f)
                val angle = j * 2 * Math.PI.toFloat() / pointCount
                val pointX = center.x + cos(angle) * radiusVariation
                val pointY = center.y + sin(angle) * radiusVariation

                if (j == 0) path.moveTo(pointX, pointY)
                else path.lineTo(pointX, pointY)
            }
            path.close()

            // 使用路径裁剪画布
            canvas.save()
            canvas.clipPath(path)

            // 绘制图像
            val sourceImage = images[imageIndex]
            val scaledBitmap = CollabResultService.scaleImage(sourceImage, outputSize)
            // Restores full opacity, since the previous zone's tint left the shared paint at alpha
            // 204.
            paint.alpha = 255
            canvas.drawBitmap(scaledBitmap, 0f, 0f, paint)

            // 应用色彩效果
            paint.color = Color.argb(
                204, // 80% 不透明度
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
            // The tint covers the whole canvas rect but shows only inside the clipped zone,
            // leaving about a fifth of the image showing through beneath it.
            canvas.drawRect(0f, 0f, outputSize.width, outputSize.height, paint)

            canvas.restore()
            // The scaled copy is recycled right after drawing, so scaleImage must hand back a
            // bitmap that nothing else keeps using.
            scaledBitmap.recycle()
        }

        return outputBitmap
    } catch (e: Exception) {
        e.printStackTrace()
        // Empty input and any thrown failure, such as createBitmap rejecting a non-positive size,
        // both reach the caller as null.
        return null
    }
}

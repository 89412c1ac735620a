/*
 * Builds a collage bitmap off the main thread: each input image becomes four randomly placed
 * irregular hexagon shards on a black canvas. Each shard shows the image scaled to a fifth of the
 * output size, a translucent tint with a hue set per image, and a black outline. Later shards
 * cover earlier ones, and any exception is printed and turns the result into null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.SizeF
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An empty list returns null before any bitmap is allocated, and the output dimensions are
 * truncated to whole pixels.
 */
internal suspend fun CollabResultService.createStainedGlassCollage(images: List<Bitmap>, outputSize: SizeF): Bitmap? =
    withContext(Dispatchers.Default) {
        try {
            if (images.isEmpty()) return@withContext null

            val result = Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // Черный фон
            canvas.drawColor(Color.BLACK)

            // Размеры для каждого фрагмента
            val shardWidth = outputSize.width * 0.2f
            val shardHeight = outputSize.height * 0.2f

            images.forEachIndexed { index, image ->
                // Создаем несколько осколков для каждого изображения
                val shardsCount = 4
                repeat(shardsCount) {
                    // Случайная позиция для осколка
                    val centerX = random.nextFloat() * (outputSize.width - shardWidth) + shardWidth
                    val centerY = random.nextFloat() * (outputSize.height - shardHeight) + shardHeight

                    // Создаем неровный шестиугольник (осколок)
                    val shardPath = Path().apply {
                        val points = 6

                        for (i in 0 until points) {
                            // Each vertex gets its own radius of 0.8 to 1.2 times half the shard
                            // width, 80 to 120 px for a 200 px shard, which makes the hexagon
                            // uneven.
                            val radius = shardWidth * 0.5f * (random.nextFloat() * 0.4f + 0.8f)
                            // Six vertices are spaced 60 degrees apart, starting on the positive x
                            // axis.
                            val angle = (i * 2 * Math.PI.toFloat() / points).toDouble()
                            val x = centerX + (cos(angle).toFloat() * radius)
                            val y = centerY + (sin(angle).toFloat() * radius)

                            if (i == 0) moveTo(x, y) else lineTo(x, y)
                        }
                        close()
                    }

                    // Saving first lets restore drop this shard's clip, so clips do not stack up
                    // across shards.
                    canvas.save()
                    canvas.clipPath(shardPath)

                    // Масштабируем изображение для текущего осколка
                    val scaledImage = scaleImage(
                        image, SizeF(shardWidth, shardHeight)
                    )

                    // Рисуем изображение
                    canvas.drawBitmap(
                        scaledImage,
                        centerX - shardWidth / 2,
                        centerY - shardHeight / 2,
                        paint
                    )

                    // Добавляем стеклянный эффект
                    paint.color = Color.HSVToColor(
                        76, // ~30% непрозрачность
                        floatArrayOf(
                            360f * index / images.size, // Разный оттенок для каждого изображения
                            0.8f, // Насыщенность
                            0.9f  // Яркость
                        )
                    )
                    paint.style = Paint.Style.FILL
                    // With 3 images the hues are 0, 120 and 240 degrees, and alpha 76 is about 30%
                    // of 255.
                    canvas.drawPath(shardPath, paint)

                    // Рисуем черную обводку осколка
                    paint.color = Color.BLACK
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = 2f
                    canvas.drawPath(shardPath, paint)

                    canvas.restore()

                    // Освобождаем временный битмап
                    scaledImage.recycle()
                }
            }

            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

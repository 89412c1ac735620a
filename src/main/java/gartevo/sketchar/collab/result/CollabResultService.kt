/*
 * Collects the collage builders behind one singleton. Most suspend functions move onto
 * Dispatchers.IO and hand the work to package-level functions or builder classes, but the blended
 * and art-deco layouts are drawn here. Callers usually get bitmaps from loadImages and then pass
 * them to one of these builders with an output size. Three pieces of mutable state are shared: a
 * clock-seeded random source, the last permutation stored per shuffle key, and a weakly held
 * bitmap cache keyed by URL. scaleImage returns a new mutable bitmap, and the callers here recycle
 * it as soon as it has been drawn.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SizeF
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CollabResultService {
    /**
     * Seeded from the current time, so shuffles differ between app runs; in this object only
     * createShuffle draws from it.
     */
    val random = Random(System.currentTimeMillis())
    /**
     * Maps a key from getShuffleKey to the index order last returned for it, so the next shuffle
     * starts from that order rather than from scratch; entries are only added or replaced here.
     */
    val lastPermutations = mutableMapOf<String, List<Int>>()
    /**
     * Both the URL key and the bitmap are weakly held, so a lookup can return null once the bitmap
     * has been garbage-collected.
     */
    val bitmapCache = WeakHashMap<String, WeakReference<Bitmap>>()


    /**
     * Sorting makes the key independent of order: ["b", "a"] and ["a", "b"] both give "a,b", while
     * duplicate URLs stay in the key.
     */
    fun getShuffleKey(imageUrls: List<String>): String {
        return imageUrls.sorted().joinToString(",")
    }

    /**
     * Returns null both for a URL that was never cached and for one whose bitmap has been
     * collected.
     */
    fun getBitmapFromCache(url: String): Bitmap? {
        return bitmapCache[url]?.get()
    }

    fun putBitmapToCache(url: String, bitmap: Bitmap) {
        bitmapCache[url] = WeakReference(bitmap)
    }

    /**
     * Lists of zero or one image come back unchanged. The stored indices are applied to the list
     * passed in, so for a given key it must hold the same number of images on every call.
     */
    fun createShuffle(images: List<Bitmap>, key: String): List<Bitmap> {
        if (images.size <= 1) return images

        // Если еще нет перемешанной последовательности для этого набора изображений
        val currentPermutation = lastPermutations.getOrPut(key) {
            (images.indices).toList().shuffled(random)
        }.toMutableList()

        // Меняем местами два разных случайных элемента
        val pos1 = random.nextInt(currentPermutation.size)
        // The early return guarantees at least two entries, so this redraw loop always ends with
        // two distinct positions.
        var pos2 = random.nextInt(currentPermutation.size)
        while (pos2 == pos1) {
            pos2 = random.nextInt(currentPermutation.size)
        }

        val temp = currentPermutation[pos1]
        currentPermutation[pos1] = currentPermutation[pos2]
        currentPermutation[pos2] = temp

        // Множественные случайные перестановки для хаоса
        for (i in currentPermutation.indices) {
            // Every position other than the two just swapped trades places with a random one,
            // which may be itself, pos1 or pos2. With three images and positions 0 and 1 swapped,
            // only index 2 takes part here.
            if (i != pos1 && i != pos2) {
                val swapIndex = random.nextInt(currentPermutation.size)
                val swapped = currentPermutation[swapIndex]
                currentPermutation[swapIndex] = currentPermutation[i]
                currentPermutation[i] = swapped
            }
        }

        // Сохраняем новую перестановку
        lastPermutations[key] = currentPermutation
        // The new order is stored before mapping, and the returned list holds the same Bitmap
        // objects in the new order.
        return currentPermutation.map { images[it] }
    }

    suspend fun createCollage(
        mode: CollabResultMode,
        imageUrls: List<String>
    ): Bitmap? = withContext(Dispatchers.IO) {
        // Passes the URLs first and the mode second, the reverse of this method's parameter order.
        gartevo.sketchar.collab.result.createCollage(imageUrls, mode)
    }

    suspend fun createVerticalCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        VerticalCollageCoroutine(images, outputSize)
    }

    suspend fun createHorizontalCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        gartevo.sketchar.collab.result.createHorizontalCollage(images, outputSize)
    }

    suspend fun createMosaicCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        gartevo.sketchar.collab.result.createMosaicCollage(images, outputSize)
    }

    suspend fun createBlendedCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // An empty list gives null, and any Exception, such as a zero width or height rejected
            // by createBitmap, is printed and also gives null.
            if (images.isEmpty()) return@withContext null

            val resultBitmap = Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = android.graphics.Canvas(resultBitmap)
            val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)

            // Each later image is drawn on top with less opacity. With four images the step is
            // 0.25 and the alphas are 255, 191, 127 and 63, so the last image is never fully
            // transparent.
            val alphaStep = 1f / images.size
            images.forEachIndexed { index, image ->
                val scaledBitmap = scaleImage(image, outputSize)
                paint.alpha = ((1f - (index * alphaStep)) * 255).toInt()
                canvas.drawBitmap(scaledBitmap, 0f, 0f, paint)
                // scaleImage always returns a new bitmap owned by this loop, so it can be recycled
                // right after drawing.
                scaledBitmap.recycle()
            }

            resultBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun loadImages(urls: List<String>): List<Bitmap> = withContext(Dispatchers.IO) {
        LoadImagesCoroutine(urls)
    }

    fun scaleImage(image: Bitmap, targetSize: SizeF): Bitmap {
        // The width and height are truncated to whole pixels, and the true flag asks for bilinear
        // filtering.
        val scaledBitmap = Bitmap.createScaledBitmap(image, targetSize.width.toInt(), targetSize.height.toInt(), true)
        val mutableBitmap = scaledBitmap.copy(scaledBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        // createScaledBitmap can return the input itself when the size already matches, so the
        // caller's bitmap is recycled only when an intermediate was made.
        if (scaledBitmap !== image) scaledBitmap.recycle()
        return mutableBitmap
    }

    /**
     * Inside, the two-argument call resolves to the Bitmap member method, because members win over
     * extensions, so it does not recurse. A call with no arguments uses these defaults, falling
     * back to ARGB_8888 when config is null.
     */
    fun Bitmap.copy(config: Bitmap.Config = this.config ?: Bitmap.Config.ARGB_8888, isMutable: Boolean = true): Bitmap {
        return copy(config, isMutable)
    }

    /**
     * A BitmapDrawable returns its own backing bitmap rather than a copy. Other drawables are
     * drawn at their intrinsic size, which must be positive for createBitmap to accept it.
     */
    fun Drawable.toBitmap(): Bitmap {
        if (this is BitmapDrawable) {
            return bitmap
        }

        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        return bitmap
    }

    suspend fun createPixelShuffleCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        PixelShuffleCollage(images, outputSize).build()
    }

    suspend fun createGridOverlayCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        gartevo.sketchar.collab.result.createGridOverlayCollage(images, outputSize)
    }

    suspend fun createPolaroidStackCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        PolaroidStackCollage(images, outputSize).build()
    }

    suspend fun createColorSplashCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        ColorSplashCollageBuilder(images, outputSize).build()
    }

    suspend fun createPuzzleCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        PuzzleCollage(images, outputSize).build()
    }


    suspend fun createPhotoBoothCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        gartevo.sketchar.collab.result.createPhotoBoothCollage(images, outputSize)
    }

    suspend fun createPolaroidCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        PolaroidCollage(images, outputSize).build()
    }

    suspend fun createColorZonesCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        ColorZonesCollageBuilder(images, outputSize).build()
    }

    suspend fun createSplashCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        SplashCollage(images, outputSize).build()
    }

    suspend fun createWatercolorCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        WatercolorCollageCoroutine(images, outputSize)
    }

    suspend fun createStainedGlassCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        StainedGlassCollageCoroutine(images, outputSize)
    }

    suspend fun createPaperCutCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        gartevo.sketchar.collab.result.createPaperCutCollage(images, outputSize)
    }

    suspend fun createArtDecoCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        try {
            if (images.isEmpty()) return@withContext null

            val resultBitmap = Bitmap.createBitmap(
                outputSize.width.toInt(),
                outputSize.height.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(resultBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // Fills the canvas with a light gray so that the translucent shapes below show as a
            // faint shadow.
            canvas.drawColor(Color.rgb(242, 242, 242))

            // For a 1000x1000 output the main image is 600x600, placed at left 200, top 200, right
            // 800 and bottom 800, and each small image is 200x200.
            val mainImageSize = SizeF(outputSize.width * 0.6f, outputSize.height * 0.6f)
            val smallImageSize = SizeF(outputSize.width * 0.2f, outputSize.height * 0.2f)

            if (images.isNotEmpty()) {
                val mainImage = images.first()
                val mainRect = RectF(
                    (outputSize.width - mainImageSize.width) / 2,
                    outputSize.height * 0.2f,
                    (outputSize.width + mainImageSize.width) / 2,
                    outputSize.height * 0.2f + mainImageSize.height
                )

                // Builds the main image's rectangle plus four triangular ornaments into one path.
                // It is filled at alpha 25 before the image is drawn over the same rectangle, so
                // mostly the ornaments stay visible.
                val mainPath = Path()
                mainPath.moveTo(mainRect.left, mainRect.top)
                mainPath.lineTo(mainRect.right, mainRect.top)
                mainPath.lineTo(mainRect.right, mainRect.bottom)
                mainPath.lineTo(mainRect.left, mainRect.bottom)
                mainPath.close()

                val ornamentSize = mainImageSize.width * 0.1f
                // The ornaments sit at 0, 90, 180 and 270 degrees, each anchored half the image
                // size plus ornamentSize from its center. In the 1000 example ornamentSize is 60,
                // so the first anchor is at (860, 500) with tips at plus and minus 45 degrees.
                for (i in 0..3) {
                    val angle = i * PI.toFloat() / 2
                    val x = mainRect.centerX() + cos(angle) * (mainImageSize.width / 2 + ornamentSize)
                    val y = mainRect.centerY() + sin(angle) * (mainImageSize.height / 2 + ornamentSize)

                    val ornamentPath = Path()
                    ornamentPath.moveTo(x, y)
                    ornamentPath.lineTo(x + cos(angle + PI.toFloat()/4) * ornamentSize, y + sin(angle + PI.toFloat()/4) * ornamentSize)
                    ornamentPath.lineTo(x + cos(angle - PI.toFloat()/4) * ornamentSize, y + sin(angle - PI.toFloat()/4) * ornamentSize)
                    ornamentPath.close()

                    mainPath.addPath(ornamentPath)
                }

                paint.color = Color.argb(25, 0, 0, 0)
                canvas.drawPath(mainPath, paint)

                val scaledMainImage = scaleImage(mainImage, mainImageSize)
                canvas.drawBitmap(scaledMainImage, mainRect.left, mainRect.top, null)
                scaledMainImage.recycle()
            }

            // The other images are spaced evenly on an ellipse whose radii are 30% of the output
            // size. With five images the four satellites sit at 0, 90, 180 and 270 degrees, and
            // the first is centered at (800, 500), overlapping the main image and drawn on top of
            // it.
            images.drop(1).forEachIndexed { index, image ->
                val angle = index * 2 * PI.toFloat() / (images.size - 1)
                val x = outputSize.width / 2 + cos(angle) * (outputSize.width * 0.3f)
                val y = outputSize.height / 2 + sin(angle) * (outputSize.height * 0.3f)

                val rect = RectF(
                    x - smallImageSize.width / 2,
                    y - smallImageSize.height / 2,
                    x + smallImageSize.width / 2,
                    y + smallImageSize.height / 2
                )

                val scaledImage = scaleImage(image, smallImageSize)
                canvas.drawBitmap(scaledImage, rect.left, rect.top, null)
                // The border is a 2-pixel stroke at alpha 51. The paint stays in stroke style for
                // later iterations, which no longer fill anything with it.
                paint.color = Color.argb(51, 0, 0, 0)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                canvas.drawRect(rect, paint)

                scaledImage.recycle()
            }

            resultBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun createImpressionistCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        gartevo.sketchar.collab.result.createImpressionistCollage(images, outputSize)
    }

    suspend fun createGeometricCollage(
        images: List<Bitmap>,
        outputSize: SizeF
    ): Bitmap? = withContext(Dispatchers.IO) {
        GeometricCollageBuilder(images, outputSize).build()
    }
}

package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.util.SizeF
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createCollage(imageUrls: List<String>, mode: EffectType): Bitmap? {
    return try {
        val scaledBitmaps = withContext(Dispatchers.IO) { LoadImagesCoroutine(imageUrls) }
        // Nothing loaded means nothing to combine.
        if (scaledBitmaps.isEmpty()) return null

        // Use the CollabResultImages cache to get fresh copies of the bitmaps for each effect
        val freshBitmaps = scaledBitmaps.map { bitmap ->
            // Check if this bitmap has been recycled
            if (bitmap.isRecycled) {
                // If it has been recycled, get a fresh copy from the cache
                val cachedBitmap =
                    CollabResultImages.getCachedBitmap(imageUrls[scaledBitmaps.indexOf(bitmap)])
                cachedBitmap?.copy(
                    bitmap.config ?: Bitmap.Config.ARGB_8888,
                    true
                ) ?: return@map null
            } else {
                // Work on a mutable copy so recycling below never touches the loaded bitmaps. A
                // null config falls back to ARGB_8888.
                bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
            }
        }.filterNotNull() // Filter out any null bitmaps that couldn't be restored

        // Shuffle the bitmaps for this set of image URLs
        val shuffledBitmaps = CollabResultImages.shuffleBitmaps(
            ArrayList(freshBitmaps),
            imageUrls.sorted().joinToString(",")
        )

        // Output size comes from whichever bitmap the shuffle puts first. If every bitmap was
        // dropped above, first() throws and the catch below returns null.
        val mainCollagedSize =
            SizeF(shuffledBitmaps.first().width.toFloat(), shuffledBitmaps.first().height.toFloat())

        // Select the appropriate artistic effect based on the mode
        val mainCollaged = withContext(Dispatchers.IO) {
            // There is no else branch, so every new EffectType value needs its own case here to
            // compile.
            when (mode) {
                EffectType.VERTICAL_STRIPES -> VerticalCollageCoroutine(
                    shuffledBitmaps,
                    mainCollagedSize
                )

                EffectType.HORIZONTAL_STRIPES -> createHorizontalCollage(
                    shuffledBitmaps,
                    mainCollagedSize
                )

                EffectType.MOSAIC -> createMosaicCollage(shuffledBitmaps, mainCollagedSize)
                EffectType.BLENDED_OVERLAY -> BlendedCollageBuilder(
                    shuffledBitmaps,
                    mainCollagedSize
                ).build()

                EffectType.PIXEL_SHUFFLE -> PixelShuffleCollage(shuffledBitmaps, mainCollagedSize).build()
                EffectType.GRID_OVERLAY -> createGridOverlayCollage(shuffledBitmaps, mainCollagedSize)
                EffectType.POLAROID_STACK -> PolaroidStackCollage(shuffledBitmaps, mainCollagedSize).build()
                EffectType.COLOR_SPLASH -> ColorSplashCollageBuilder(
                    shuffledBitmaps,
                    mainCollagedSize
                ).build()

                EffectType.PUZZLE -> PuzzleCollage(shuffledBitmaps, mainCollagedSize).build()
                EffectType.PHOTO_BOOTH -> createPhotoBoothCollage(shuffledBitmaps, mainCollagedSize)
                EffectType.POLAROID_COLLAGE -> PolaroidCollage(shuffledBitmaps, mainCollagedSize).build()
                EffectType.COLOR_ZONES -> ColorZonesCollageBuilder(
                    shuffledBitmaps,
                    mainCollagedSize
                ).build()

                EffectType.SPLASH -> SplashCollage(shuffledBitmaps, mainCollagedSize).build()
                EffectType.WATERCOLOR -> {
                    val wc = WatercolorCollageCoroutine(shuffledBitmaps, mainCollagedSize)
                    wc
                }

                EffectType.STAINED_GLASS -> StainedGlassCollageCoroutine(
                    shuffledBitmaps,
                    mainCollagedSize
                )

                EffectType.PAPER_CUT -> createPaperCutCollage(shuffledBitmaps, mainCollagedSize)
                EffectType.ART_DECO -> ArtDecoCollageBuilder(shuffledBitmaps, mainCollagedSize).build()
                EffectType.IMPRESSIONIST -> createImpressionistCollage(shuffledBitmaps, mainCollagedSize)
                EffectType.GEOMETRIC -> GeometricCollageBuilder(shuffledBitmaps, mainCollagedSize).build()
            }
        }
        // The copies are recycled once the effect has returned. An effect must therefore not
        // return or keep a reference to any bitmap it was given.
        for (bitmap in shuffledBitmaps) {
            bitmap.recycle()
        }

        mainCollaged


    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Only Exception is caught, so errors such as OutOfMemoryError still propagate. Coroutine
        // cancellation is rethrown by the clause above
        // instead of being turned into null.
        e.printStackTrace()
        null
    }
}

/*
 * Builds one collage bitmap from the images behind the given keys and returns null if that fails.
 * It loads the images and makes a mutable copy of each one. A recycled image is replaced by a copy
 * of the cached bitmap for its key. The copies are reordered using a key derived from the key
 * list, and the result mode picks one `CollabResultService` layout function. The copies are
 * recycled once the collage exists.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.util.SizeF
import kotlinx.coroutines.CancellationException

internal suspend fun createCollage(keys: List<String>, mode: CollabResultMode): Bitmap? {
    return try {
        val originals = CollabResultService.loadImages(keys)
        // An empty load returns null before any copying, shuffling or cache access happens.
        if (originals.isEmpty()) {
            return null
        }

        // Each image is copied with `copy(..., true)` so the shuffled list can be recycled at the
        // end without touching the loaded bitmaps. A recycled bitmap whose key misses the cache
        // maps to null and is dropped by `filterNotNull`, so `images` can be shorter than `keys`.
        val images = originals.map { bmp ->
            if (bmp.isRecycled) {
                // `indexOf` scans `originals` to find this bitmap's position and reads the key at
                // that same index. Because of that scan, the whole mapping costs time quadratic in
                // the list length.
                CollabResultService.getBitmapFromCache(keys[originals.indexOf(bmp)])?.copy(
                    bmp.config ?: Bitmap.Config.ARGB_8888,
                    true
                )
            } else {
                // A null `config` falls back to ARGB_8888, so the copy always gets a concrete
                // pixel format.
                bmp.copy(bmp.config ?: Bitmap.Config.ARGB_8888, true)
            }
        }.filterNotNull()

        val shuffleKey = CollabResultService.getShuffleKey(keys)
        val shuffled = CollabResultService.createShuffle(images, shuffleKey)

        // If every image was dropped and `shuffled` is empty, `first()` throws
        // NoSuchElementException, and the generic catch below turns that into a null result.
        val firstBitmap = shuffled.first()
        // The output size comes only from the first shuffled image. For example, a 1080×1920
        // bitmap gives SizeF(1080f, 1920f), whatever size the other images are.
        val overallSize = SizeF(
            firstBitmap.width.toFloat(),
            firstBitmap.height.toFloat()
        )

        // Kotlin requires this `when` to be exhaustive because it is used as an expression with no
        // `else`. Any new `CollabResultMode` value therefore fails to compile until it gets a
        // branch here.
        val result = when (mode) {
            CollabResultMode.VERTICAL_STRIPES -> {
                CollabResultService.createVerticalCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.HORIZONTAL_STRIPES -> {
                CollabResultService.createHorizontalCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.MOSAIC -> {
                CollabResultService.createMosaicCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.BLENDED_OVERLAY -> {
                CollabResultService.createBlendedCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.PIXEL_SHUFFLE -> {
                CollabResultService.createPixelShuffleCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.GRID_OVERLAY -> {
                CollabResultService.createGridOverlayCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.POLAROID_STACK -> {
                CollabResultService.createPolaroidStackCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.COLOR_SPLASH -> {
                CollabResultService.createColorSplashCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.PUZZLE -> {
                CollabResultService.createPuzzleCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.PHOTO_BOOTH -> {
                CollabResultService.createPhotoBoothCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.POLAROID_COLLAGE -> {
                CollabResultService.createPolaroidCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.COLOR_ZONES -> {
                CollabResultService.createColorZonesCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.SPLASH -> {
                CollabResultService.createSplashCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.WATERCOLOR -> {
                CollabResultService.createWatercolorCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.STAINED_GLASS -> {
                CollabResultService.createStainedGlassCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.PAPER_CUT -> {
                CollabResultService.createPaperCutCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.ART_DECO -> {
                CollabResultService.createArtDecoCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.IMPRESSIONIST -> {
                CollabResultService.createImpressionistCollage(
                    shuffled,
                    overallSize
                )
            }

            CollabResultMode.GEOMETRIC -> {
                CollabResultService.createGeometricCollage(
                    shuffled,
                    overallSize
                )
            }
        }

        // Recycle the shuffled copies
        shuffled.forEach { it.recycle() }

        result
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other failure is printed and reported as null, the same result an empty load gives.
        e.printStackTrace()
        null
    }
}

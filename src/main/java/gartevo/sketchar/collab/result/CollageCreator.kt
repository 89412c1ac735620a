/*
 * Builds one collage bitmap from the images at the given URLs. It loads them, makes a mutable copy
 * of each, shuffles the copies in an order keyed to the URL list, and passes them to the
 * CollabResultService builder that matches the chosen mode, with the first shuffled image's size
 * as the canvas size. The copies are recycled once the collage exists. An empty load or any
 * exception yields null.
 */
package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.util.SizeF

class CollageCreator(
    private val imageUrls: List<String>,
    private val mode: CollabResultMode
) {
    /**
     * Suspends because loading goes through CollabResultService; the caller owns the returned
     * bitmap, since only the copies are recycled here.
     */
    suspend operator fun invoke(): Bitmap? {
        try {
            val deferredImages = CollabResultService.loadImages(imageUrls)
            // With no loaded images there is nothing to shuffle or measure, so the method stops
            // before copying.
            if (deferredImages.isEmpty()) return null

            // GÜVENLİ KOPYALAMA - Immutable bitmap'leri mutable'a çevir
            val mutableImages = deferredImages.map { bitmap ->
                if (bitmap.isRecycled) {
                    // A recycled bitmap cannot be copied, so its URL is found by its position in
                    // the loaded list and the cached bitmap is copied instead; a cache miss gives
                    // null, which filterNotNull drops.
                    val originalBitmap = CollabResultService.getBitmapFromCache(imageUrls[deferredImages.indexOf(bitmap)])
                    // A null config falls back to ARGB_8888, and passing true makes the copy
                    // mutable.
                    originalBitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                } else {
                    bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                }
            }.filterNotNull()

            // The key comes from the URL list, so the shuffle order is tied to that list.
            val shuffleKey = CollabResultService.getShuffleKey(imageUrls)
            val shuffledList = CollabResultService.createShuffle(mutableImages, shuffleKey)
            // If every copy was dropped, first() throws on the empty list and the catch below
            // returns null.
            val size = SizeF(shuffledList.first().width.toFloat(), shuffledList.first().height.toFloat())

            // This when has no else branch, so each mode needs its own case here.
            val finalBitmap = when (mode) {
                CollabResultMode.VERTICAL_STRIPES -> CollabResultService.createVerticalCollage(shuffledList, size)
                CollabResultMode.HORIZONTAL_STRIPES -> CollabResultService.createHorizontalCollage(shuffledList, size)
                CollabResultMode.MOSAIC -> CollabResultService.createMosaicCollage(shuffledList, size)
                CollabResultMode.BLENDED_OVERLAY -> CollabResultService.createBlendedCollage(shuffledList, size)
                CollabResultMode.PIXEL_SHUFFLE -> CollabResultService.createPixelShuffleCollage(shuffledList, size)
                CollabResultMode.GRID_OVERLAY -> CollabResultService.createGridOverlayCollage(shuffledList, size)
                CollabResultMode.POLAROID_STACK -> CollabResultService.createPolaroidStackCollage(shuffledList, size)
                CollabResultMode.COLOR_SPLASH -> CollabResultService.createColorSplashCollage(shuffledList, size)
                CollabResultMode.PUZZLE -> CollabResultService.createPuzzleCollage(shuffledList, size)
                CollabResultMode.PHOTO_BOOTH -> CollabResultService.createPhotoBoothCollage(shuffledList, size)
                CollabResultMode.POLAROID_COLLAGE -> CollabResultService.createPolaroidCollage(shuffledList, size)
                CollabResultMode.COLOR_ZONES -> CollabResultService.createColorZonesCollage(shuffledList, size)
                CollabResultMode.SPLASH -> CollabResultService.createSplashCollage(shuffledList, size)
                CollabResultMode.WATERCOLOR -> CollabResultService.createWatercolorCollage(shuffledList, size)
                CollabResultMode.STAINED_GLASS -> CollabResultService.createStainedGlassCollage(shuffledList, size)
                CollabResultMode.PAPER_CUT -> CollabResultService.createPaperCutCollage(shuffledList, size)
                CollabResultMode.ART_DECO -> CollabResultService.createArtDecoCollage(shuffledList, size)
                CollabResultMode.IMPRESSIONIST -> CollabResultService.createImpressionistCollage(shuffledList, size)
                CollabResultMode.GEOMETRIC -> CollabResultService.createGeometricCollage(shuffledList, size)
            }

            // BELLEK TEMİZLİĞİ
            shuffledList.forEach { bitmap ->
                bitmap.recycle()
            }

            return finalBitmap
        } catch (e: Exception) {
            // Every exception, including one thrown by a collage builder, is printed and turned
            // into a null result.
            e.printStackTrace()
            return null
        }
    }
}

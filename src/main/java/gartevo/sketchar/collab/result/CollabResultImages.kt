package gartevo.sketchar.collab.result

import android.graphics.Bitmap
import android.util.SizeF
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CollabResultImages {
    val random = Random(System.currentTimeMillis())

    val lastPermutations = mutableMapOf<String, List<Int>>()

    /**
     * Keys are held weakly and values through WeakReference, so an entry can vanish once either is
     * collected. A lookup may return null even after caching.
     */
    val bitmapCache = WeakHashMap<String, WeakReference<Bitmap>>()

    /**
     * Returns the bitmaps in a new random order. The order is derived from the last
     * permutation remembered under the given key, and the new one is remembered in its place.
     */
    fun shuffleBitmaps(bitmaps: ArrayList<Bitmap>, userID: String): List<Bitmap> {
        // With zero or one bitmap there is nothing to reorder, so the input list itself is
        // returned.
        if (bitmaps.size > 1) {
            // A user's first call stores a fresh shuffle, which is still altered below. The bitmap
            // count per user must stay the same between calls, since a stored permutation is
            // applied by index.
            val permutation = lastPermutations[userID] ?: bitmaps.indices.toList()
                .shuffled(random).also {
                    lastPermutations[userID] = it
                }
            val mutedPermutation = permutation.toMutableList()

            // swap two distinct random positions
            val firstIndex = random.nextInt(mutedPermutation.size)
            var secondIndex: Int
            // The list holds at least two entries here, so a distinct index always exists and the
            // loop ends.
            do {
                secondIndex = random.nextInt(mutedPermutation.size)
            } while (secondIndex == firstIndex)
            // Swap idiom: the right side is read before also runs, so [a, b] becomes [b, a].
            mutedPermutation[secondIndex] =
                mutedPermutation[firstIndex].also { mutedPermutation[firstIndex] = mutedPermutation[secondIndex] }

            // go through all the other positions, skipping the two already swapped
            for (i in mutedPermutation.indices) {
                if (i == firstIndex || i == secondIndex) continue
                // swap with a random position
                val randomSecondIndex = random.nextInt(mutedPermutation.size)
                mutedPermutation[randomSecondIndex] =
                    mutedPermutation[i].also { mutedPermutation[i] = mutedPermutation[randomSecondIndex] }
            }
            lastPermutations[userID] = mutedPermutation
            return mutedPermutation.map { bitmaps[it] }
        } else return bitmaps
    }

    fun getCachedBitmap(url: String): Bitmap? = bitmapCache[url]?.get()

    fun cacheBitmap(url: String, bitmap: Bitmap) {
        bitmapCache[url] = WeakReference(bitmap)
    }

    /**
     * Loads the images behind the urls and renders them with the effect, on the IO dispatcher.
     */
    suspend fun renderBitmaps(effect: EffectType, imageUrls: List<String>) =
        withContext(Dispatchers.IO) { createCollage(imageUrls, effect) }

    fun scaleBitmap(bitmap: Bitmap, size: SizeF): Bitmap {
        val newBitmap = Bitmap.createScaledBitmap(
            bitmap,
            size.width.toInt(),
            size.height.toInt(),
            true
        )
        // The copy is mutable. The scaled intermediate is recycled afterwards unless it is the input
        // itself. The config falls back to ARGB_8888 when null.
        return newBitmap.copy(newBitmap.config ?: Bitmap.Config.ARGB_8888, true)
            .also { if (newBitmap !== bitmap) newBitmap.recycle() }
    }
}

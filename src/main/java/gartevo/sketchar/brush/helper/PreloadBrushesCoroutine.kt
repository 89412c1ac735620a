/*
 * Decodes the stamp and grain bitmaps of every brush concurrently on the IO dispatcher and waits
 * for all of them. It then marks both this helper and the shared state as preloaded, and logs the
 * elapsed time.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import gartevo.sketchar.base.TimberLogger

class PreloadBrushesCoroutine(private val brushesHelper: BrushesHelper) {

    public suspend fun run(scope: CoroutineScope) {
        val t0 = System.currentTimeMillis()
        TimberLogger.logDebug("RtInitDebug", "preloadBrushes START brushes=" + brushesHelper.getBrushesAll().size + " thread=" + Thread.currentThread().name)
        val snapshot = brushesHelper.getBrushesAll()
        val list = ArrayList<Deferred<Any?>>(snapshot.size)
        for (brush in snapshot) {
            // Stamp and grain bitmaps are decoded in parallel on the IO dispatcher
            list.add(
                scope.async(Dispatchers.IO) {
                    // Within each task the stamp is set before the grain, while tasks for
                    // different brushes run in parallel.
                    brush.getSettings().setStampImage(brush.getSettings().getStampBitmap(brushesHelper.getAssets()))
                    brush.getSettings().setGrainImage(brush.getSettings().getGrainBitmap(brushesHelper.getAssets()))
                    brush
                }
            )
        }
        // awaitAll rethrows the first failure, so the preloaded marks below are set only when
        // every decode succeeded.
        list.awaitAll()
        BrushesHelper.markPreloaded(brushesHelper)
        BrushesHelper.markSharedPreloaded()
        TimberLogger.logDebug("RtInitDebug", "preloadBrushes END total=" + (System.currentTimeMillis() - t0) + "ms thread=" + Thread.currentThread().name)
    }
}

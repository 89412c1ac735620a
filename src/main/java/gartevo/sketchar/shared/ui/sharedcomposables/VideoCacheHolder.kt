/*
 * Holds one media3 SimpleCache for the process in a media_cache folder under the app cache
 * directory. initVideoCache must run before getVideoCache, or getVideoCache throws.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import gartevo.sketchar.application.BaseApplication

object VideoCacheHolder {
    private var _cache: SimpleCache? = null
    /**
     * LRU eviction limit of 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private const val CACHE_SIZE = 100L * 1024 * 1024

    @JvmStatic
    fun getVideoCache(): SimpleCache =
        _cache
            ?: throw IllegalStateException("VideoCache not initialized")

    @JvmStatic
    fun initVideoCache(context: BaseApplication) {
        // Because of the null check, later calls keep the first cache instead of opening a second
        // one on the same folder.
        if (_cache == null) {
            val cacheDir = File(context.cacheDir, "media_cache")
            // Creates the folder, including any missing parents, before SimpleCache uses it.
            if (!cacheDir.exists()) cacheDir.mkdirs()
            _cache = SimpleCache(
                cacheDir,
                LeastRecentlyUsedCacheEvictor(CACHE_SIZE)
            )
        }
    }
}

/*
 * Holds one shared media3 SimpleCache in the app's media_cache folder, capped at 100 MiB with
 * least-recently-used eviction. Reading cache before initialize, or after release, throws.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.Context

import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

import java.io.File

object VideoCache {
    private var _cache: SimpleCache? = null
    private const val CACHE_SIZE: Long = 100 * 1024 * 1024

    @JvmStatic
    fun initialize(context: Context) {
        // A later call keeps the existing cache, so the folder and size limit come from the first
        // call.
        if (_cache == null) {
            val cacheDir = File(context.cacheDir, "media_cache")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            _cache = SimpleCache(cacheDir, LeastRecentlyUsedCacheEvictor(CACHE_SIZE))
        }
    }

    val cache: SimpleCache
        get() = _cache ?: throw IllegalStateException("VideoCache not initialized")

    fun release() {
        _cache?.release()
        _cache = null
    }
}

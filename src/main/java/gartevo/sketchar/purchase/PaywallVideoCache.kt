package gartevo.sketchar.purchase

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * Cache of the paywall background videos. The paywall layouts hold exoplayer2 StyledPlayerViews, whose
 * CacheDataSource needs an exoplayer2 Cache; BaseApplication.simpleCache is the media3 one, so the paywall keeps
 * its own (a SimpleCache folder can be open only once, hence a folder of its own).
 */
object PaywallVideoCache {
    private const val CACHE_SIZE = 100L * 1024 * 1024
    private var cache: SimpleCache? = null

    @JvmStatic
    @Synchronized
    fun get(context: Context): SimpleCache =
        cache ?: SimpleCache(
            File(context.applicationContext.cacheDir, "paywall_video_cache").apply { mkdirs() },
            LeastRecentlyUsedCacheEvictor(CACHE_SIZE)
        ).also { cache = it }
}

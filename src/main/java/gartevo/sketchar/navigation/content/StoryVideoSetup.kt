/*
 * Points an ExoPlayer at one video URL. Reads go through the application's shared cache, and HTTP
 * fetches whatever is not cached. play must run while the player is unreleased; it replaces any
 * media source already set.
 */
package gartevo.sketchar.navigation.content

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import gartevo.sketchar.application.BaseApplication

/** Creates a cached data source factory, sets the media source, prepares the player and starts playback unless paused. */
class StoryVideoSetup(
    private val videoUrl: String,
    private val player: ExoPlayer,
    private val isPaused: Boolean,
) {
    fun play() {
        val cacheDataSourceFactory = CacheDataSource.Factory()
        cacheDataSourceFactory.setCache(BaseApplication.simpleCache)
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        httpDataSourceFactory.setUserAgent("ExampleApp")
        cacheDataSourceFactory.setUpstreamDataSourceFactory(httpDataSourceFactory)
        // With this flag, reads bypass the cache after a cache error instead of failing playback.
        cacheDataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(videoUrl))
        player.setMediaSource(mediaSource)
        player.prepare()
        // When isPaused is true, the player stays prepared but stopped; when false, playback
        // starts as soon as it is ready.
        player.playWhenReady = !isPaused
    }
}

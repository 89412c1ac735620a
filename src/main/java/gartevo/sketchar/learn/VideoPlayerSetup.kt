/*
 * Points an ExoPlayer at a video URL and prepares it, streaming the video through the
 * application's shared cache with an HTTP source behind it.
 */
package gartevo.sketchar.learn

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import gartevo.sketchar.application.BaseApplication

private fun VideoPlayerSetup(
    videoUrl: String,
    player: ExoPlayer,
) {
    val cacheFactory = CacheDataSource.Factory().apply {
        setCache(BaseApplication.simpleCache)
        setUpstreamDataSourceFactory(
            DefaultHttpDataSource.Factory()
                .setUserAgent("ArtViewer")
        )
        // If the cache has an error, reads bypass the cache and go to the network, so playback
        // does not fail.
        setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
    val mediaSource = ProgressiveMediaSource.Factory(cacheFactory)
        .createMediaSource(MediaItem.fromUri(videoUrl))
    player.setMediaSource(mediaSource)
    // setMediaSource must run before prepare; prepare only starts loading and does not itself
    // begin playback.
    player.prepare()
}

/*
 * Builds a player view without controls that loops one video and starts it at once. Local sources
 * play directly, while remote ones stream through PaywallVideoCache's cache. The player belongs to
 * the returned view, and PlayerViewReleaser is what stops and frees a view's player.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.compose.runtime.State
import androidx.core.net.toUri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.purchase.PaywallVideoCache

internal class VideoPlayerFactory(
    private val source: String,
    private val failed: State<() -> Unit>
) : (Context) -> StyledPlayerView {
    override fun invoke(ctx: Context): StyledPlayerView {
        // The lambda reads failed.value when it runs, so it calls whichever callback the State
        // holds then, not the one present at creation.
        val listener = PlayerErrorListener { failed.value() }
        return StyledPlayerView(ctx).apply {
            setShutterBackgroundColor(Color.TRANSPARENT)
            useController = false
            val exoPlayer = ExoPlayer.Builder(ctx).build()
            player = exoPlayer
            exoPlayer.apply {
                val urlUri = source.toUri()
                // Content schemes, file, and scheme-less paths such as /sdcard/a.mp4 are read
                // directly; any other scheme, such as https, goes through the cache.
                if (urlUri.scheme?.startsWith("content") == true || urlUri.scheme == "file" || urlUri.scheme == null) {
                    setMediaItem(MediaItem.fromUri(urlUri))
                } else {
                    val dataSourceFactory = CacheDataSource.Factory()
                    dataSourceFactory.setCache(PaywallVideoCache.get(ctx))
                    val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                    httpDataSourceFactory.setUserAgent("PaintPilot")
                    dataSourceFactory.setUpstreamDataSourceFactory(httpDataSourceFactory)
                    // On a cache error, reads bypass the cache and go to the HTTP upstream instead
                    // of failing.
                    dataSourceFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                    val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
                    val mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(urlUri))
                    setMediaSource(mediaSource)
                }
                repeatMode = Player.REPEAT_MODE_ALL
                prepare()
                addListener(listener)
                playWhenReady = true
                play()
            }
            requestFocus()
            // When BaseApplication.isInTestEspresso is set, the view is hidden but its player is
            // still prepared and playing.
            visibility = if (BaseApplication.isInTestEspresso) View.GONE else View.VISIBLE
        }
    }
}

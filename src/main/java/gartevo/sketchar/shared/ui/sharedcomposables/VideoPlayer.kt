/*
 * Plays a video from a URL in Compose with a Media3 ExoPlayer that reads through the shared video
 * cache and buffers within set limits. VideoLoader keeps one player per context and media item,
 * applies the playback speed after each composition, and passes lifecycle handling to
 * VideoDisposableEffectImpl. The player is shown in an AndroidView. Each new player is added to
 * livePlayers, and releaseLivePlayer removes it again, with both steps logging the live count to
 * MemoryDiagnostics. The playing and visibility flags are state objects passed to both the
 * listener and the effect.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import gartevo.sketchar.application.MemoryDiagnostics
import gartevo.sketchar.base.TimberLogger
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Per-player target buffer size: 16 × 1024 × 1024 = 16,777,216 bytes.
 */
private const val MAX_PLAYER_BUFFER_BYTES = 16 * 1024 * 1024

// Players created by VideoLoader that have not been released yet
private val livePlayers = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap<ExoPlayer, Boolean>()))

@OptIn(UnstableApi::class)
@Composable
fun VideoLoader(
    url: String,
    modifier: Modifier = Modifier,
    playbackSpeed: Float = 1.0f,
    repeatMode: Int = Player.REPEAT_MODE_ALL,
    contentScale: ContentScale = ContentScale.Fit,
    backgroundColor: Color = Color.Black,
    onEnded: () -> Unit = {},
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // These flags start as not playing and visible, and they are passed as state objects so that
    // other code can change them and cause a recomposition.
    val isPlayingState = remember { mutableStateOf(false) }
    val isVisibleState = remember { mutableStateOf(true) }
    val isPlaying by isPlayingState
    val isVisible by isVisibleState
    TimberLogger.logDebug("VideoLoaderCompose", "recompose! url:$url isPlaying:$isPlaying isVisible:$isVisible")
    // This is remembered without keys, so the factory from the first composition is reused even
    // when the url changes; if reading the cache fails, data is read from upstream.
    val dataSourceFactory = remember {
        CacheDataSource.Factory().apply {
            setCache(VideoCacheHolder.getVideoCache())
            setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
    }
    val mediaSourceFactory = remember {
        DefaultMediaSourceFactory(dataSourceFactory).apply {
            // These offsets (5000 ms target, 1000 ms minimum) only matter for live streams.
            setLiveTargetOffsetMs(5000)
            setLiveMinOffsetMs(1000)
        }
    }
    // Keyed on url, so a new URL gives a new MediaItem, and because the player is keyed on that
    // item, a new player too.
    val mediaItem = remember(url) { MediaItem.Builder().setUri(Uri.parse(url)).build() }
    // The listener is built once per player, so it reads this holder to call the latest onEnded
    // instead of the one captured when the player was made.
    val currentOnEnded = rememberUpdatedState(onEnded)
    // Changing the context or the URL builds a new player, and the DisposableEffect keyed on
    // player then restarts for it.
    val player = remember(context, mediaItem) {
        TimberLogger.logDebug("VideoLoaderCompose", "Creating new ExoPlayer for url:$url")
        // The arguments are minimum buffer 5 s, maximum 15 s, 1 s before playback starts and 2 s
        // after a rebuffer.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(5000, 15000, 1000, 2000)
            .setTargetBufferBytes(MAX_PLAYER_BUFFER_BYTES)
            .build()
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setLoadControl(loadControl)
            .build()
            .also {
                livePlayers.add(it)
                MemoryDiagnostics.logEvent("video_player", "create live=${livePlayers.size} ${url.take(48)}")
                it.setMediaItem(mediaItem)
                it.prepare()
                // repeatMode is read only here, so changing it later has no effect on a player
                // that already exists.
                it.repeatMode = repeatMode
                it.play()
                it.addListener(VideoPlayerListener(url, it, { currentOnEnded.value() }, isPlayingState, isVisibleState))
            }
    }
    // This runs after every successful composition, so a new playbackSpeed reaches the current
    // player without rebuilding it.
    SideEffect {
        SetPlaybackSpeedImpl(player, playbackSpeed).invoke()
    }
    DisposableEffect(lifecycleOwner, player) {
        VideoDisposableEffectImpl(lifecycleOwner, url, player, isPlayingState, isVisibleState).invoke(this)
    }
    Box(
        modifier = modifier.background(backgroundColor, shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = PlayerViewFactory(player, contentScale, backgroundColor.value.toLong()),
            update = PlayerViewConfigurer(player, contentScale)
        )
    }
}

/**
 * The player is removed from the registry, and the event logged, only if it is still listed, so a
 * repeat call logs nothing; release() is still called every time.
 */
fun releaseLivePlayer(player: ExoPlayer, url: String) {
    if (livePlayers.remove(player)) {
        MemoryDiagnostics.logEvent("video_player", "release live=${livePlayers.size} ${url.take(48)}")
    }
    player.release()
}

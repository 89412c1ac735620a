/*
 * Plays one video in Compose by hosting a Media3 ExoPlayer in a PlayerView through AndroidView.
 * The URL becomes a MediaItem, which is read through a cache-backed data source into a player
 * built once per context and MediaItem. Two remembered flags, isPlaying and isVisible, are shared
 * by the player listener and a lifecycle observer; both decide through them whether to call play
 * or pause. The DisposableEffect is keyed on the same player, so replacing the player unregisters
 * and releases the old one before the new one is observed.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.res.XmlResourceParser
import android.net.Uri
import android.util.Xml
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import gartevo.sketchar.R
import gartevo.sketchar.view.DebugLog
import org.xmlpull.v1.XmlPullParser

/**
 * Starts playback itself once the player is ready and the screen is visible, with the controller
 * hidden. onVideoEnd fires on STATE_ENDED, which a single looping item under REPEAT_MODE_ALL does
 * not reach.
 */
@UnstableApi
@Composable
fun VideoLoaderCompose(
    url: String,
    modifier: Modifier = Modifier,
    playbackSpeed: Float = 1.0f,
    @Player.RepeatMode repeatMode: Int = Player.REPEAT_MODE_ALL,
    contentScale: ContentScale = ContentScale.Crop,
    backgroundColor: Color = Color.White,
    onVideoEnd: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Records whether this code last called play or pause, not the player's own state; the
    // listener and the observer both read and write it to avoid repeated calls.
    val isPlaying = remember { mutableStateOf(false) }
    // Starts true so the first STATE_READY can start playback; ON_STOP sets it false and ON_START
    // sets it true again.
    val isVisible = remember { mutableStateOf(true) }


    DebugLog.d("VideoLoaderCompose", "recompose! url:$url isPlaying:${isPlaying.value} isVisible:${isVisible.value}")

    // Remembered without keys, so every player built later reuses this factory and the shared
    // VideoCache. FLAG_IGNORE_CACHE_ON_ERROR makes a read bypass the cache and use the upstream
    // source when reading the cache fails.
    val cacheDataSourceFactory = remember {
        CacheDataSource.Factory()
            .setCache(VideoCache.cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    // Media source configuration for streaming
    val exoMediaSourceFactory = remember {
        DefaultMediaSourceFactory(cacheDataSourceFactory).apply {
            // These offsets only affect live streams: the player aims to stay 1000 ms behind the
            // live edge and no more than 5000 ms.
            setLiveMaxOffsetMs(5000L)
            setLiveTargetOffsetMs(1000L)
        }
    }

    // Keyed on url, so a new url yields a new MediaItem, and that key in turn forces a new
    // ExoPlayer below.
    val mediaItem = remember(url) { MediaItem.fromUri(Uri.parse(url)) }
    // The listener is created once per player, so it reads onVideoEnd through this holder to call
    // the latest lambda rather than the one captured at creation.
    val currentOnVideoEnd = rememberUpdatedState(onVideoEnd)

    // Buffer settings for streaming
    val exoPlayer = remember(context, mediaItem) {
        DebugLog.d("VideoLoaderCompose", "Creating new ExoPlayer for url:$url")
        // The buffer values set min and max buffer both to 50000 ms. Playback starts once 2500 ms
        // is buffered and resumes after a stall at 5000 ms. Time thresholds take priority over
        // byte-size limits.
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(exoMediaSourceFactory)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                        50000,  // min buffer
                        50000,  // max buffer
                        2500,   // playback start
                        5000    // rebuffer
                    )
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build()
            )
            .build().apply {
                setMediaItem(mediaItem)
                prepare()
                // Applied only when the player is built; a later repeatMode argument with the same
                // url does not reach the existing player.
                this.repeatMode = repeatMode
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING

                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        when (state) {
                            Player.STATE_ENDED -> {
                                DebugLog.d("VideoLoaderCompose", "Player ended! url:$url")
                                isPlaying.value = false
                                currentOnVideoEnd.value()
                            }

                            Player.STATE_READY -> {
                                DebugLog.d("VideoLoaderCompose", "Player ready! url:$url isPlaying:${isPlaying.value} isVisible:${isVisible.value}")
                                // READY is reported again after every rebuffer. This guard starts
                                // playback only when the screen is visible and play has not
                                // already been called.
                                if (isVisible.value && !isPlaying.value) {
                                    play()
                                    isPlaying.value = true
                                }
                            }

                            Player.STATE_BUFFERING -> {
                                DebugLog.d("VideoLoaderCompose", "Player buffering! url:$url isPlaying:${isPlaying.value}")
                            }

                            Player.STATE_IDLE -> {
                                DebugLog.d("VideoLoaderCompose", "Player idle! url:$url")
                                // Clearing the flag lets the next ON_START or READY call play
                                // again.
                                isPlaying.value = false
                            }
                        }
                        super.onPlaybackStateChanged(state)
                    }

                })
            }
    }

    // Apply playback speed changes
    SideEffect {
        // Runs after every successful composition, so a changed playbackSpeed reaches the
        // remembered player without rebuilding it.
        exoPlayer.setPlaybackSpeed(playbackSpeed)
    }

    // Lifecycle handling for visibility
    DisposableEffect(lifecycleOwner, exoPlayer) {
        // When the owner is already started, adding the observer delivers ON_START at once, which
        // starts playback even before READY.
        val observer = LifecycleEventObserver { _, event ->
            when(event) {
                Lifecycle.Event.ON_START -> {
                    DebugLog.d("VideoLoaderCompose", "Lifecycle ON_START url:$url isPlaying:${isPlaying.value} isVisible:${isVisible.value}")
                    isVisible.value = true
                    if (!isPlaying.value) {
                        exoPlayer.play()
                        isPlaying.value = true
                    }
                }
                Lifecycle.Event.ON_STOP -> {
                    DebugLog.d("VideoLoaderCompose", "Lifecycle ON_STOP url:$url isPlaying:${isPlaying.value} isVisible:${isVisible.value}")
                    isVisible.value = false
                    if (isPlaying.value) {
                        exoPlayer.pause()
                        isPlaying.value = false
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    DebugLog.d("VideoLoaderCompose", "Lifecycle ON_DESTROY url:$url")
                    exoPlayer.release()  // Release when screen is really gone
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        // Runs when the composable leaves composition or when lifecycleOwner or exoPlayer changes.
        // The old player is paused and released here, and the replacement gets a new observer.
        onDispose {
            DebugLog.d("VideoLoaderCompose", "DisposableEffect dispose url:$url")
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Pause and release here when the component leaves composition or the player is replaced
            if (isPlaying.value) {
                exoPlayer.pause()
                isPlaying.value = false
            }
            exoPlayer.release()
        }
    }

    Box(
        modifier = modifier.background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // factory builds the view once; update runs on recomposition and reattaches exoPlayer, so
        // a player rebuilt for a new url is shown in the same view.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { androidxPlayerViewContext ->
                val parser: XmlResourceParser = androidxPlayerViewContext.resources.getXml(R.xml.player_view_custom)

                var eventType = XmlPullParser.START_DOCUMENT
                while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
                    // Xml.asAttributeSet reads attributes of the parser's current tag, so the
                    // parser is first advanced to the root start tag of the custom player layout.
                    eventType = parser.next()
                }
                val attrs = Xml.asAttributeSet(parser)

                PlayerView(androidxPlayerViewContext, attrs).apply {
                    player = exoPlayer
                    useController = false
                    resizeMode = when (contentScale) {
                        // Crop maps to ZOOM (fill and crop), Fit to FIT (letterbox), FillBounds to
                        // FILL (stretch). Any other ContentScale falls back to ZOOM.
                        ContentScale.Crop -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        ContentScale.Fit -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                        ContentScale.FillBounds -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                        else -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    }
                    // The shutter color covers the view until the first frame renders, so it
                    // matches the Box background instead of flashing.
                    setShutterBackgroundColor(backgroundColor.toArgb())
                    setBackgroundColor(backgroundColor.toArgb())
                }.also { parser.close() }
            },
            update = { playerView ->
                playerView.useController = false // Force update!
                playerView.player = exoPlayer
                playerView.resizeMode = when (contentScale) {
                    // Same mapping as in factory, reapplied so a changed contentScale takes effect
                    // without recreating the view.
                    ContentScale.Crop -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    ContentScale.Fit -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                    ContentScale.FillBounds -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                    else -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            }
        )
    }
}

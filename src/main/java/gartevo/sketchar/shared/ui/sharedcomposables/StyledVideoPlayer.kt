/*
 * Plays a video from a URL with ExoPlayer inside an Android view. The remembered player is built,
 * prepared and set to start on its own. The view is recreated around each new player instance. A
 * disposable effect keyed on that player ties its lifetime to the composition.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

@Composable
fun VideoPlayer(
    url: String,
    modifier: Modifier = Modifier,
    speed: Float = 1f,
    repeatMode: Int = Player.REPEAT_MODE_ALL,
    contentScale: ContentScale = ContentScale.Fit,
    resizeMode: Int = -1,
    onEnd: () -> Unit = NoOpCallback
) {
    val context = LocalContext.current
    val mediaSource = MediaItem.fromUri(Uri.parse(url))
    // Lets the listener, which is created once per player, call whichever onEnd the latest
    // composition passed.
    val currentOnEnd = rememberUpdatedState(onEnd)
    val player = remember(context, mediaSource, speed) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(mediaSource)
            prepare()
            playWhenReady = true
            this.repeatMode = repeatMode
            setPlaybackSpeed(speed)
            addListener(VideoEndListener { currentOnEnd.value() })
        }
    }

    // The player is rebuilt only when context, media item or speed changes. A new repeatMode
    // passed later does not reach the existing player; its listener calls the latest onEnd.
    key(player) {
        // AndroidView runs its factory only once, so keying on the player forces a new view
        // whenever a new player is built.
        AndroidView(
            factory = StyledPlayerViewFactory(context, player, contentScale, resizeMode),
            modifier = modifier
        )
    }

    DisposableEffect(player, PlayerDisposableFactory(player))
}

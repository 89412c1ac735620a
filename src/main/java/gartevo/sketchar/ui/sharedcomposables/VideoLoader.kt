/*
 * Plays a video from a URL string inside a Compose layout by hosting an ExoPlayer in a
 * StyledPlayerView. The player is built and prepared in a remembered block. The view is created
 * with attributes read from an XML resource and bound to that player, and a disposable effect
 * releases the player. The end of playback is reported through a player listener that calls the
 * newest callback.
 */
package gartevo.sketchar.ui.sharedcomposables

import android.graphics.Color
import android.net.Uri
import android.util.Xml
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.StyledPlayerView
import gartevo.sketchar.R
import org.xmlpull.v1.XmlPullParser

@Composable
fun VideoLoader(
    url: String,
    modifier: Modifier,
    repeatMode: Int = Player.REPEAT_MODE_ALL,
    onVideoEnd: () -> Unit = {}
) {
    val context = LocalContext.current
    val mediaItem = MediaItem.fromUri(Uri.parse(url))
    // The listener is attached only once per player, so it reads this holder to call the latest
    // onVideoEnd rather than the lambda seen at creation.
    val currentOnVideoEnd = rememberUpdatedState(onVideoEnd)
    // The player is rebuilt only when the context or media item changes; repeat mode is applied
    // once, at creation.
    val exoPlayer = remember(context, mediaItem) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(mediaItem)
            prepare()
            playWhenReady = true
            this.repeatMode = repeatMode

            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // With the default REPEAT_MODE_ALL the media loops and this state is not
                    // reached, so onVideoEnd fires only under modes that let playback finish, such
                    // as REPEAT_MODE_OFF.
                    if (state == Player.STATE_ENDED) {
                        currentOnVideoEnd.value()
                    }
                    super.onPlaybackStateChanged(state)
                }
            })
        }
    }

    // StyledPlayerView takes its styling at construction, so the XML is parsed only to obtain an
    // AttributeSet; the update block rebinds the view when a new player is remembered.
    AndroidView(factory = {
        val parser = context.resources.getXml(R.xml.styled_player_view_custom)
        // Advance to the root element so its attributes can be read
        var type = 0
        while (
            type != XmlPullParser.START_TAG &&
            type != XmlPullParser.END_DOCUMENT
        ) {
            type = parser.next()
        }
        val attrs = Xml.asAttributeSet(parser)

        StyledPlayerView(context, attrs).apply {
            player = exoPlayer
            resizeMode = RESIZE_MODE_ZOOM
            useController = false
            setShutterBackgroundColor(Color.WHITE)
        }.also { parser.close() }
    }, modifier = modifier, update = { it.player = exoPlayer })

    // Keyed on the player, this releases each player when it is replaced or leaves composition.
    DisposableEffect(exoPlayer) {
        onDispose {
            exoPlayer.release()
        }
    }
}

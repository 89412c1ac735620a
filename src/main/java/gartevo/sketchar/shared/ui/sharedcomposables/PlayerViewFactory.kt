/*
 * Builds a new PlayerView on each invoke, taking its XML attributes from a bundled XML resource
 * rather than from a layout. It then attaches the ExoPlayer, hides the controls, picks the resize
 * mode from ContentScale and paints the shutter and the view background with one colour.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.annotation.SuppressLint
import android.content.Context
import android.util.Xml
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import gartevo.sketchar.R
import org.xmlpull.v1.XmlPullParser

internal class PlayerViewFactory(
    private val exoPlayer: ExoPlayer,
    private val contentScale: ContentScale,
    private val backgroundColor: Long,
) : (Context) -> PlayerView {

    @SuppressLint("ResourceType")
    override fun invoke(context: Context): PlayerView {
        val xmlParser = context.resources.getXml(R.xml.player_view_custom)
        // Move to the root element so the attribute set describes it
        var type = xmlParser.next()
        // Skips leading events up to the first START_TAG so the attribute set holds the root
        // element's attributes. If the resource has no element, the loop stops at END_DOCUMENT.
        while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            type = xmlParser.next()
        }
        val attrs = Xml.asAttributeSet(xmlParser)
        // The finally block closes the parser once the view is built, or if the constructor
        // throws.
        val playerView = try {
            PlayerView(context, attrs)
        } finally {
            xmlParser.close()
        }
        return playerView.apply {
            player = exoPlayer
            useController = false
            resizeMode = when (contentScale) {
                ContentScale.Crop -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                ContentScale.Fit -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                ContentScale.FillBounds -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                else -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
            // The Long is treated as a packed Compose colour and converted to an ARGB int. The
            // shutter shows this colour while no video frame is drawn.
            setShutterBackgroundColor(Color(backgroundColor.toULong()).toArgb())
            setBackgroundColor(Color(backgroundColor.toULong()).toArgb())
        }
    }
}

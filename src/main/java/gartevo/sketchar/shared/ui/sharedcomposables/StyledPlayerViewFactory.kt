/*
 * Builds a StyledPlayerView as a (Context) -> view factory. It inflates attributes from a bundled
 * XML resource, attaches the given ExoPlayer, maps the Compose content scale to a resize mode and
 * hides the playback controls. The background colour fills both the shutter and the view, so the
 * same colour shows before the first frame and around letterboxed video.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.content.Context
import android.util.Xml
import androidx.compose.ui.layout.ContentScale
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import gartevo.sketchar.R
import org.xmlpull.v1.XmlPullParser

internal class StyledPlayerViewFactory(
    private val context: Context,
    private val exoPlayer: ExoPlayer,
    private val contentScale: ContentScale,
    private val backgroundColor: Int
) : (Context) -> StyledPlayerView {
    /**
     * The Context passed in is ignored; the view is built with the one given to the constructor.
     */
    override fun invoke(it: Context): StyledPlayerView {
        val parser = context.resources.getXml(R.xml.styled_player_view_custom)
        // Advance to the first start tag so its attributes can be handed to the view
        var eventType = XmlPullParser.START_DOCUMENT
        while (eventType != XmlPullParser.END_DOCUMENT &&
            eventType != XmlPullParser.START_TAG
        ) {
            eventType = parser.next()
        }
        // The attribute set reads straight from the live parser, so the parser is closed only
        // after the view constructor has consumed it.
        val attrs = Xml.asAttributeSet(parser)
        val view = StyledPlayerView(context, attrs).also {
            it.player = exoPlayer
            // Fit fits with letterboxing, FillBounds stretches both axes, and Crop or any other
            // scale zooms to cover the view.
            it.resizeMode = when (contentScale) {
                ContentScale.Fit -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                ContentScale.Crop -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                ContentScale.FillBounds -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                else -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
            // No transport controls are drawn over the video.
            it.useController = false
            it.setShutterBackgroundColor(backgroundColor)
            it.setBackgroundColor(backgroundColor)
        }
        parser.close()
        return view
    }
}

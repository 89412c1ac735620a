/*
 * Two tappable artwork cards, a fixed 145dp square and a full-width portrait, built the same way.
 * Each Box stacks its children in call order: artwork, then a gradient scrim, then the title text,
 * with the tag pinned to the bottom-left corner. The tag's accent comes from accentForTag, which
 * is given the tag text. Both cards share the title style defined below.
 */
package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.shared.ui.atypText
import gartevo.sketchar.shared.ui.textP6mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Title style for both cards: 14sp semibold white text on a 16sp line height, so two title lines
 * take 32sp.
 */
private val canvasTitleStyle = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight(600),
    fontFamily = atypText,
    lineHeight = 16.sp,
)

/**
 * The scrim goes from clear at the top to 60% black at the bottom, so it darkens the area where
 * the tag sits.
 */
private val canvasGradient = Brush.verticalGradient(
    listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f)),
)

/** Square 145×145 card with artwork, gradient, title, subtitle, and tag. */
@Composable
fun FeaturedCard(title: String, subtitle: String, tag: String, index: Int = 0, imageUrl: String? = null, imageFallbackUrl: String? = null, onClick: () -> Unit) {
    val clip = Modifier.width(145.dp).height(145.dp).clip(RoundedCornerShape(16.dp))
    // Clipping comes before throttledClickable, so the click indication is drawn inside the
    // rounded corners as well.
    Box(modifier = clip.throttledClickable { onClick() }) {
        // Artwork fills the whole card as the background.
        FeaturedCardPlaceholder(index, Modifier.fillMaxSize(), imageUrl, imageFallbackUrl)
        // This is drawn after the artwork, so it sits above it. It is drawn before the text, so
        // the text stays on top.
        Box(Modifier.fillMaxSize().background(canvasGradient))
        Column(Modifier.align(Alignment.TopStart).padding(12.dp)) {
            Text(text = title, style = canvasTitleStyle, maxLines = 2)
            Text(text = subtitle, style = textP6mediumWhite, modifier = Modifier.padding(top = 2.dp), maxLines = 1)
        }
        TagText(tag, accentForTag(tag), Modifier.align(Alignment.BottomStart).padding(12.dp))
    }
}

/** Full-width card (aspect ratio 0.71) with artwork, a title, and a tag. */
@Composable
fun FeaturedTagCard(title: String, tag: String, index: Int = 0, imageUrl: String? = null, imageFallbackUrl: String? = null, onClick: () -> Unit) {
    // aspectRatio is width divided by height, so height is about 1.41 times the width. For
    // example, a card 300dp wide is about 423dp tall.
    val clip = Modifier.fillMaxWidth().aspectRatio(0.71f).clip(RoundedCornerShape(16.dp))
    Box(modifier = clip.throttledClickable { onClick() }) {
        // Artwork fills the whole card as the background.
        FeaturedCardPlaceholder(index, Modifier.fillMaxSize(), imageUrl, imageFallbackUrl)
        // Darkens the top of the card behind the title.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.6f),
                    0.6f to Color.Transparent,
                ),
            ),
        )
        // The title can wrap to three lines across the full card width before it is cut off.
        Text(text = title, style = canvasTitleStyle, modifier = Modifier.align(Alignment.TopStart).padding(12.dp), maxLines = 3)
        TagText(tag, accentForTag(tag), Modifier.align(Alignment.BottomStart).padding(12.dp))
    }
}

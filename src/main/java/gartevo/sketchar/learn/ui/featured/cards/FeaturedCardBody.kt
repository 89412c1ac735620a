/*
 * Supplies the pieces featured cards are built from: an index-colored placeholder box that hosts
 * image content, a card body of skeleton blocks, an accent tag pill, a glyph icon, a text-size
 * conversion and a tag-to-color lookup. Colors and line heights are private top-level values.
 * Callers reach the line heights only through the public getters at the end, and the accent colors
 * only through accentForTag. Tag pills depend on a compile-time switch, so TagText can be composed
 * but draws nothing while the switch is off.
 */
package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.onecollab.ui.skeleton

/** Title line heights used by the card layouts. */
private val feedCardTitleLineHeight = 18.sp
private val eduFeedCardTitleLineHeight = 24.sp
private val tabCardTitleLineHeight = 22.sp

/**
 * Accent colors returned by accentForTag; the mural-art one is the fallback for any tag that
 * matches no keyword.
 */
private val featureAccentMuralArt = Color(0xFFC54816L)
private val featureAccentEdu      = Color(0xFF167826L)
private val featureAccentCanvas   = Color(0xFF6C4BC5L)

/** Placeholder background colors, picked by card index. */
private val placeholderBackgrounds = listOf(
    Color(0xFFEAD9CFL), Color(0xFFD3E2F0L),
    Color(0xFFE2D6F2L), Color(0xFFD7EBD9L),
    Color(0xFFF3DCE7L), Color(0xFFF0E6CEL),
)

/** When `true`, [TagText] draws the tag pill. */
private const val SHOW_FEATURE_TAG_PILLS = false

/**
 * Fills the area given by modifier with a color chosen from index and draws it with
 * RectangleShape, so any rounding or clipping must come from the caller's modifier.
 */
@Composable
fun FeaturedCardPlaceholder(
    index: Int,
    modifier: Modifier = Modifier,
    title: String? = null,
    tag: String? = null,
) {
    // The double modulo keeps the slot in 0..5 even for negative indexes: index -1 gives -1 % 6 =
    // -1, then (-1 + 6) % 6 = 5, and index 7 gives slot 1.
    val bg = placeholderBackgrounds[((index % placeholderBackgrounds.size) + placeholderBackgrounds.size) % placeholderBackgrounds.size]
    // The image content needs the constraints (maxWidth sizes the decode), so it is the
    // BoxWithConstraints content itself; title and tag carry the image url and its fallback.
    BoxWithConstraints(modifier = modifier.background(bg, RectangleShape), content = FeaturedCardImageContent(title, tag))
}

/**
 * Card skeleton: an image block and, when [indent] is positive, two text-line
 * placeholders of that height below it.
 */
@Composable
fun FeaturedCardBody(
    imageModifier: Modifier,
    indent: Dp = 0.dp,
    width: Dp = Dp.Unspecified,
) {
    // With the default Dp.Unspecified no width is applied, so the column takes the width of its
    // content, mainly the image block.
    Column(
        modifier = if (width != Dp.Unspecified) Modifier.width(width) else Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image block's size and shape come entirely from the caller's imageModifier, with
        // skeleton applied last.
        Spacer(modifier = imageModifier.skeleton())
        if (indent > 0.dp) {
            // The text area sits 8dp below the image at a fixed height of indent; both bars plus
            // their gap take 14 + 6 + 14 = 34dp, so an indent of 34dp fits them exactly.
            Column(
                modifier = Modifier.padding(top = 8.dp).height(indent),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bars span 95% and 60% of the column width, giving a long line and then a
                // shorter line.
                Spacer(modifier = Modifier.fillMaxWidth(0.95f).height(14.dp).skeleton())
                Spacer(modifier = Modifier.fillMaxWidth(0.6f).height(14.dp).skeleton())
            }
        }
    }
}

@Composable
fun TagText(text: String, color: Color, modifier: Modifier = Modifier) {
    // While the switch is false, nothing is emitted, so the caller's modifier is unused and the
    // pill takes no space.
    if (!SHOW_FEATURE_TAG_PILLS) return
    Box(
        modifier = modifier
            .background(
                color,
                RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 5.dp, vertical = 2.dp)
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 7.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.5.sp
        )
    }
}

@Composable
fun PlayIcon(size: Float, modifier: Modifier = Modifier) {
    // The glyph's font size is 80% of size, read as sp, so size 20f gives 16.sp.
    Text(
        text = "\u25B6",
        color = Color.White,
        fontSize = (size * 0.8f).sp,
        modifier = modifier
    )
}

/** Twice this text size, converted to Dp. */
@Composable
fun TextUnit.toDp(): Dp {
    val density = LocalDensity.current
    // The doubled value goes through the current density, which includes font scale; at font scale
    // 1, 12.sp becomes 24.dp.
    return with(density) { (this@toDp * 2f).toDp() }
}

/**
 * Matching is by case-insensitive substring, and "EDU" is checked first. So "Anime edu" gets the
 * edu accent, "Education" also matches, and an empty tag falls through to the mural-art accent.
 */
fun accentForTag(tag: String): Color = when {
    tag.contains("EDU", ignoreCase = true)   -> featureAccentEdu
    tag.contains("ANIME", ignoreCase = true) ||
    tag.contains("ANATOMY", ignoreCase = true) -> featureAccentCanvas
    else                                     -> featureAccentMuralArt
}

/**
 * These read-only getters are the only public access to the private title line heights.
 */
val FeedCardTitleLineHeight get() = feedCardTitleLineHeight
val EduFeedCardTitleLineHeight get() = eduFeedCardTitleLineHeight
val TabCardTitleLineHeight get() = tabCardTitleLineHeight

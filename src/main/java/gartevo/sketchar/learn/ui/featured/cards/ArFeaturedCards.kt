/*
 * Two composable cards that draw the same stacked content: an image placeholder, a darkening
 * gradient, a title of up to three lines at the top left and a tag at the bottom left. They differ
 * only in sizing: FeaturedCard is fixed at 124 by 174 dp, while CompactCard fills the available
 * width at a 0.71 aspect ratio. Box draws its children in order, so the gradient covers the image
 * and the text sits above both.
 */
package gartevo.sketchar.learn.ui.featured.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.shared.ui.appFontFamily
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * With a 16 sp line height and maxLines 3, the title is at most 48 sp tall, plus the 12 dp
 * padding.
 */
private val arTitleStyle =
    TextStyle(
        color = Color(0xFFFFFFFF),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily(),
        lineHeight = 16.sp,
    )

// Darkens the top of the card so the title stays readable over the image
private val arGradient =
    Brush.verticalGradient(
        0.0f to Color.Black.copy(alpha = 0.6f),
        0.6f to Color.Transparent,
    )

@Composable
fun FeaturedCard(
    title: String,
    tag: String,
    index: Int = 0,
    imageUrl: String? = null,
    imageFallbackUrl: String? = null,
    onClick: () -> Unit,
) {
    // Clipping comes before the click modifier, so the click area and all children follow the 16
    // dp rounded corners.
    val shape = Modifier.width(124.dp).height(174.dp).clip(RoundedCornerShape(16.dp))
    // remember keeps the same lambda across recompositions until onClick changes.
    Box(
        modifier = shape.throttledClickable(remember(onClick) { { onClick() } }),
        contentAlignment = Alignment.TopStart,
    ) {
        FeaturedCardPlaceholder(
            index,
            Modifier.fillMaxSize(1f),
            imageUrl,
            imageFallbackUrl,
        )
        // With stops at 0 and 0.6, a 174 dp card fades from 60% black at the top to clear at about
        // 104 dp. The lower part, where the tag sits, is left untouched.
        Box(Modifier.fillMaxSize(1f).background(arGradient))
        Text(
            text = title,
            modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
            maxLines = 3,
            style = arTitleStyle,
        )
        TagText(
            tag,
            accentForTag(tag),
            Modifier.align(Alignment.BottomStart).padding(12.dp),
        )
    }
}

@Composable
fun CompactCard(
    title: String,
    tag: String,
    index: Int = 0,
    imageUrl: String? = null,
    imageFallbackUrl: String? = null,
    onClick: () -> Unit,
) {
    // The aspect ratio is width over height, so a 124 dp width gives about 175 dp of height, close
    // to FeaturedCard's fixed 174 dp. With false, the width constraint is tried first.
    val shape = Modifier.fillMaxWidth(1f).aspectRatio(0.71f, false).clip(RoundedCornerShape(16.dp))
    Box(
        modifier = shape.throttledClickable(remember(onClick) { { onClick() } }),
        contentAlignment = Alignment.TopStart,
    ) {
        FeaturedCardPlaceholder(
            index,
            Modifier.fillMaxSize(1f),
            imageUrl,
            imageFallbackUrl,
        )
        Box(Modifier.fillMaxSize(1f).background(arGradient))
        Text(
            text = title,
            modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
            maxLines = 3,
            style = arTitleStyle,
        )
        TagText(
            tag,
            accentForTag(tag),
            Modifier.align(Alignment.BottomStart).padding(12.dp),
        )
    }
}

/*
 * Draws two hub controls. AnimatedCloseButton stacks four layers in one top-right-aligned box: two
 * pulsing discs, a shadowed dark-gray disc and a rotated icon, with every size scaled from the
 * size parameter. Each pulse is driven by its own Animatable, animated in its own LaunchedEffect.
 * The graphicsLayer blocks read the Animatable value, so the pulse updates the layer without
 * recomposing the button. ClickableTile wraps a row of two images in a rounded card with the theme
 * background and border, and marks the card as a button.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.ContentTheme
import gartevo.sketchar.shared.ui.ShadowColor
import gartevo.sketchar.shared.ui.extension.coloredShadow

private val TITLE_ROOM_BONUS = 24.dp
private val TITLE_TOP = 18.dp
private val TITLE_GAP = 10.dp
private val MIN_TITLE_FONT_CANVAS = 9.sp

private val CIRCLE_MAX = 45.dp
private val CIRCLE_MIN = 22.dp

private val TILE_NARROW = 162.dp
private val TILE_WIDE = 220.dp

private const val SHEET_SHARE_NARROW = 0.52f
private const val SHEET_SHARE_WIDE = 0.60f

private val COMPACT_DESIGN_WIDTH = TILE_NARROW

private val COMPACT_DOTS_STEP = 12.dp

@Composable
fun AnimatedCloseButton(modifier: Modifier, size: Dp = 45.dp, onClick : () -> Unit) {
    // tween(400, 10000, …) is a 400 ms scale-up after a 10 000 ms delay; with Restart the delay
    // repeats every cycle, so about every 10.4 s the disc grows from 0 to full size, then snaps
    // back to 0 and stays hidden through the next wait.
    val whiteSpec = infiniteRepeatable(
        animation = tween<Float>(400, 10000, FastOutLinearInEasing),
        repeatMode = RepeatMode.Restart,
    )

    // Same timing as whiteSpec, so both discs start and finish each pulse together.
    val graySpec = infiniteRepeatable(
        animation = tween<Float>(400, 10000, FastOutLinearInEasing),
        repeatMode = RepeatMode.Restart,
    )

    // Both start at 0, so the discs stay invisible until the first 10 s delay has passed.
    val white = remember { Animatable(0f) }
    val gray = remember { Animatable(0f) }
    // Keyed on the remembered Animatable, the effect starts once per entry into composition;
    // animateTo with an infinite spec never returns, and the coroutine is cancelled when the
    // button leaves composition.
    LaunchedEffect(white) {
        white.animateTo(1f, whiteSpec)
    }
    LaunchedEffect(gray) {
        gray.animateTo(1f, graySpec)
    }
    val interactionSource = remember { MutableInteractionSource() }
    // At the default 45dp the box is 59.85dp wide and 71.1dp tall with 8.1dp top padding; the
    // caller's modifier comes after these, and clickable has no indication, so taps show no
    // ripple.
    Box(
        modifier = Modifier
            .width(size * 1.33f)
            .height(size * 1.58f)
            .padding(
                top = size * 0.18f,
            )
            .then(modifier)
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.TopEnd
    ) {
        // Pulsing circles behind the close icon
        Canvas(
            modifier = Modifier.size(size).graphicsLayer {
                scaleX = white.value
                scaleY = white.value
            }
        ) {
            drawCircle(Color.White)
        }
        Canvas(
            modifier = Modifier.size(size).graphicsLayer {
                scaleX = gray.value
                scaleY = gray.value
            }
        ) {
            drawCircle(Color.Gray)
        }
        // Shadow values scale with size: at 45dp shadowSize is 23.85dp and the other two arguments
        // are 27.9dp and 19.8dp.
        val shadowSize = size * 0.53f
        Canvas(
            modifier = Modifier.size(size)
                .coloredShadow(ShadowColor, shadowSize, size * 0.62f, shadowSize, size * 0.44f)
        ) {
            drawCircle(Color.DarkGray)
        }
        // Padding of 27% per side leaves the icon 46% of size, about 20.7dp at 45dp, before the
        // 45° turn.
        Image(
            painter = painterResource(id = R.drawable.x_white),
            contentDescription = "",
            modifier = Modifier.size(size).padding(size * 0.27f).rotate(45f)
        )
    }

}

@Composable
fun ClickableTile(modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(24.dp)
    BoxWithConstraints(
        modifier = modifier
            .semantics { role = Role.Button }
            .clip(shape)
            .background(ContentTheme.colors.cardBackground, shape)
            .border(1.dp, ContentTheme.colors.cardBorder, shape)
            .drawWithContent { drawContent() },
    ) {
        // Clicks attach to this wrap-width row, not to the card, so taps on card area outside the
        // row do nothing.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.wrapContentWidth().clickable(onClick = onClick),
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_new_gallery_blue),
                contentDescription = null,
                colorFilter = null,
                modifier = Modifier.wrapContentSize()
            )
            Image(
                painter = painterResource(id = R.drawable.upload_btn_advanced),
                contentDescription = "Upload",
                modifier = Modifier.height(10.dp),
                colorFilter = ColorFilter.tint(Color.Gray),
            )
        }
    }
}

/*
 * Shows an animated message bubble behind a plan button for the START, JUMP and CONTINUE modes,
 * and renders nothing for any other mode. The label is measured first, so its pixel size, the
 * bubble drawable, the paddings and a pulsing alpha value can all be passed to MessageBubbleDraw.
 * MessageBubbleDraw paints behind an otherwise empty Box.
 */
package gartevo.sketchar.growthplan.ui

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import gartevo.sketchar.R
import gartevo.sketchar.base.StartMode
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import kotlin.math.roundToInt

@Composable
fun PlanPopup(
    popupType: StartMode,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    val isVisible = when (popupType) {
        StartMode.START, StartMode.JUMP, StartMode.CONTINUE -> true
        else -> false
    }
    // Returning here skips every later composable call, so the text measurer and the infinite
    // transition exist only while a visible mode is shown.
    if (!isVisible) return

    val context = LocalContext.current
    val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.plan_popup_message)

    val density = LocalDensity.current.density
    // Converts dp to whole pixels; at density 2.0, 19 becomes 38 and 15 becomes 30.
    val bubblePadding = (19 * density).roundToInt()
    val bubblePaddingBottom = (15 * density).roundToInt()

    val textMeasurer = rememberTextMeasurer()
    val textLayoutResult = textMeasurer.measure(
        text = when (popupType) {
            StartMode.START -> stringResource(R.string.plan_start_button)
            StartMode.JUMP -> stringResource(R.string.plan_jump_button)
            StartMode.CONTINUE -> stringResource(R.string.plan_continue_button)
            else -> {
                // not expected
                stringResource(R.string.plan_start_button)
            }
        },
        style = getTextP4mediumThemed().copy(
            color = textColor, fontWeight = FontWeight(1000)
        ),
    )

    // The measured text size in pixels stands in for the button size.
    val buttonWidth = textLayoutResult.size.width
    val buttonHeight = textLayoutResult.size.height


    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The alpha climbs from 0 to 1 over 500 ms, then reverses, and repeats forever.
    val bgAlphaAnimation = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 500),
            repeatMode = RepeatMode.Reverse
        ), label = "",
    )

    // The horizontal offset is minus half the text width, in dp; a 200 px width at density 2.0
    // gives -50.
    val drawModifier = Modifier
        .drawBehind(
            MessageBubbleDraw(
                drawable,
                bubblePadding,
                -buttonWidth.toFloat() / 2f / density,
                density,
                bubblePaddingBottom,
                buttonWidth,
                buttonHeight,
                textLayoutResult,
                bgAlphaAnimation,
            )
        )
        .zIndex(1f)
    // The caller's modifier is applied after drawBehind and zIndex.
    val boxModifier = drawModifier.then(modifier)
    Box(modifier = boxModifier) {
    }

}

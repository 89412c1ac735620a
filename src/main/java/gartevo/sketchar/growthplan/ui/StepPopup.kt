/*
 * For the START, JUMP and CONTINUE values of StartMode (imported here as PopupMessageType),
 * StepPopup measures a localized label and draws it on top of a stretched drawable background.
 * Both are drawn inside drawBehind of an empty Box, centered horizontally on the Box's top-left
 * corner, so the drawing spills outside the Box. An infinite animation lifts the label and
 * background up to 10dp and back. The preview shows the CONTINUE variant.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import gartevo.sketchar.R
import gartevo.sketchar.base.StartMode as PopupMessageType
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP4medium
import kotlin.math.roundToInt

@Composable
fun StepPopup(
    popupType: PopupMessageType,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Any other mode composes nothing at all.
    if ((popupType == PopupMessageType.START)||(popupType == PopupMessageType.JUMP)||(popupType == PopupMessageType.CONTINUE)) {
        val context = LocalContext.current
        // If this returns null, only the text is drawn.
        val drawable = ContextCompat.getDrawable(context, R.drawable.plan_popup_message)
        val density = LocalDensity.current.density
        // Pads the background by 19dp on each side and 15dp top and bottom, in whole pixels.
        val horizontalPadding = (19 * density).roundToInt()
        val verticalPadding = (15 * density).roundToInt()
        val textMeasurer = rememberTextMeasurer()
        val text = when (popupType) {
            PopupMessageType.START -> stringResource(R.string.plan_start_button)
            PopupMessageType.CONTINUE -> stringResource(R.string.plan_continue_button)
            // The else branch only makes the when exhaustive; the outer check already rules out
            // other modes.
            PopupMessageType.JUMP -> stringResource(R.string.plan_jump_button)
            else -> stringResource(R.string.plan_start_button)
        }
        // The size is in pixels and sets both the background bounds and the text offset.
        val textLayoutResult = textMeasurer.measure(
            text = text,
            style = textP4medium.copy(
                color = color,
                fontWeight = FontWeight(1000)
            )
        )
        val textWidth = textLayoutResult.size.width
        val textHeight = textLayoutResult.size.height
        // The 500ms tween reverses, so the value goes 0 to 1 and back about once a second. Because
        // it is read inside drawBehind, only the draw phase repeats.
        val infiniteTransition = rememberInfiniteTransition("")
        val animationFloat by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(500), RepeatMode.Reverse),
            label = ""
        )
        // Dividing by density here and multiplying back at the draw step gives ppx = -textWidth/2
        // pixels; a 120px label spans -60..60 around the origin.
        val textPx = (-textWidth/2f)/density
        Box(
            modifier = Modifier
                .drawBehind {
                    val ppx = (textPx * density)
                    if (drawable != null) {
                        // With density 2 and a 120px label, the bounds run from -98 to 98
                        // horizontally. The top is -30 minus up to 20px of lift, so the text sits
                        // 11dp below the background's top edge.
                        drawable.updateBounds(
                            left = -horizontalPadding + ppx.toInt(),
                            top = -verticalPadding - (10f * animationFloat * density).toInt(),
                            right = horizontalPadding + textWidth + ppx.toInt(),
                            bottom = verticalPadding + textHeight -(10f * animationFloat * density).toInt()
                        )
                    }
                    if (drawable != null) {
                        // The background is drawn before the text so the label stays on top.
                        drawable.draw(drawContext.canvas.nativeCanvas)
                    }
                    drawText(textLayoutResult,
                        topLeft = Offset(
                            x = ppx,
                            y = (-4f - 10*animationFloat)*density
                        )
                    )
                }
                .zIndex(1f)
                .then(modifier),
            contentAlignment = Alignment.Center
        ) { }
    }
}

@Preview()
@Composable
fun StepPopupPreview() {
    // The 100dp padding leaves room for the drawing, which extends left of and above the popup's
    // origin.
    Box(
        modifier = Modifier.padding(100.dp),
        contentAlignment = Alignment.TopStart
    ) {
        StepPopup(PopupMessageType.CONTINUE, sketcharARBlueColor)
    }
}

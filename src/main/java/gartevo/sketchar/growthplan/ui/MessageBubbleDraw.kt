package gartevo.sketchar.growthplan.ui

import android.graphics.drawable.Drawable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import kotlin.math.roundToInt

/**
 * Draws the plan popup: the bubble drawable around the measured text, its alpha following
 * [bgAlpha], then the text on top. [textOffsetDp] is the text's left edge in dp (minus half its
 * width, so the label is centred on the anchor).
 */
internal class MessageBubbleDraw(
    private val drawable: Drawable?,
    private val bubblePadding: Int,
    private val textOffsetDp: Float,
    private val density: Float,
    private val bubblePaddingBottom: Int,
    private val textWidth: Int,
    private val textHeight: Int,
    private val textLayoutResult: TextLayoutResult,
    private val bgAlpha: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val x = textOffsetDp * density
        if (drawable != null) {
            drawable.setBounds(
                -bubblePadding + x.toInt(),
                -bubblePadding,
                bubblePadding + textWidth + x.toInt(),
                bubblePaddingBottom + textHeight
            )
            drawable.alpha = (255 * bgAlpha.value).roundToInt().coerceIn(0, 255)
            scope.drawIntoCanvas { drawable.draw(it.nativeCanvas) }
        }
        // Drawn after the bubble so the label sits on top of it.
        scope.drawText(textLayoutResult, topLeft = Offset(x, 0f))
    }
}

package gartevo.sketchar.shared.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import gartevo.sketchar.base.logDebug

/**
 * Draws the content only when it is ready to be drawn (text size is adjusted)
 * or when it has to be drawn immediately.
 */
internal class ReadyGatedDraw(
    private val readyToDraw: MutableState<Boolean>,
    private val drawImmediately: Boolean
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Skipping drawContent hides intermediate layouts. Reading readyToDraw here redraws once
        // it turns true.
        if (readyToDraw.value || drawImmediately) {
            drawScope.drawContent()
            logDebug("textSize", "draw!")
        }
    }
}

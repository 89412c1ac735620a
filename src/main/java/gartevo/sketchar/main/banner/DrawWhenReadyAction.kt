/*
 * Draw callback that draws the content only when both ready flags are true.
 */
package gartevo.sketchar.main.banner

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class DrawWhenReadyAction(
    private val readyToDraw1: State<Boolean>,
    private val readyToDraw2: State<Boolean>
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // If either flag is false, nothing is drawn for that pass.
        if (readyToDraw1.value&&readyToDraw2.value) drawScope.drawContent()
    }
}

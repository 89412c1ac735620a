/*
 * Draw callback that paints the wrapped content only while the shared readyToDraw flag is true,
 * and keeps it hidden until then.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class DrawWhenReady(
    private val readyToDraw: MutableState<Boolean>
) : (ContentDrawScope) -> Unit {

    override fun invoke(p1: ContentDrawScope) {
        if (readyToDraw.value) {
            p1.drawContent()
        }
    }
}

package gartevo.sketchar.main.banner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// Draws the content only once both texts have settled on their size
internal class DrawWhenBothReady(
    private val readyToDraw1: MutableState<Boolean>,
    private val readyToDraw2: MutableState<Boolean>,
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        // Skipping drawContent hides both texts until each has settled, so intermediate sizes
        // never reach the screen.
        if (readyToDraw1.value && readyToDraw2.value) {
            drawScope.drawContent()
        }
    }
}

package gartevo.sketchar.brush.compose.layers

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Semantics block that tags the canvas background color element.
 */
internal val canvasBackgroundSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "canvas_background_color"
}

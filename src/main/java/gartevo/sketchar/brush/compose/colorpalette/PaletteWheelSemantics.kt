/*
 * Sets the test tag "canvas_palette_wheel" so UI tests can find the palette wheel.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private val PaletteWheelSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "canvas_palette_wheel"
}

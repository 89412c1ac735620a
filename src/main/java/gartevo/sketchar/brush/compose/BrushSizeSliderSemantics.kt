/*
 * Semantics block that sets the test tag "canvas_brush_size_slider" on the node it is applied to,
 * for UI test lookup.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object BrushSizeSliderSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "canvas_brush_size_slider"
    }
}

/*
 * Semantics block that sets the test tag "canvas_brush_opacity_slider" on the node it is applied
 * to, so UI tests can find it.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object BrushOpacitySliderSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "canvas_brush_opacity_slider"
    }
}

package gartevo.sketchar.navigation.content

import gartevo.sketchar.sketches.SketchEvent
import gartevo.sketchar.sketches.SketchSectionViewModel

/** Stable click callback that sends the dismiss event to the sketch section. */
internal class SketchSectionClick(private val viewModel: SketchSectionViewModel) : () -> Unit {
    /**
     * Every tap sends the same DismissEvent; the callback holds no state of its own.
     */
    override fun invoke() = viewModel.onEvent(SketchEvent.DismissEvent)
}

/*
 * A no-argument callback that clears the sketch section's processing flag each time it is invoked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.sketches.SketchSectionViewModel

class DismissSketchSectionAction(
    private val viewModel: SketchSectionViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setProcessing(false)
    }
}

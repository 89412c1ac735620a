/*
 * Function object that hands each clicked sketch to the school view model's onSketchClicked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.SketchImageData

class SketchClickedReference(
    private val viewModel: SchoolViewModel
) : (SketchImageData) -> Unit {
    override fun invoke(sketch: SketchImageData) {
        viewModel.onSketchClicked(sketch)
    }
}

/*
 * Forwards a clicked sketch's data to the held view model's onSketchClicked.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

internal class SketchClickedRef(private val viewModel: SchoolViewModel) : ((SketchImageData) -> Unit)
{
    override fun invoke(it: SketchImageData) = viewModel.onSketchClicked(it)
}

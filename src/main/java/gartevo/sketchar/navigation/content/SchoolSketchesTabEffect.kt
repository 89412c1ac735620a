/*
 * Switches the school view model's selected tab to SKETCHES by writing its state directly when
 * execute runs.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.SchoolViewModel

internal class SchoolSketchesTabEffect(private val viewModel: SchoolViewModel) {
    fun execute() {
        viewModel.selectedTab.value = SchoolViewModel.LearnTab.SKETCHES
    }
}

package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.SchoolViewModel

private class SchoolSketchesTabEffect(private val viewModel: SchoolViewModel) {
    /**
     * Puts the school screen on the sketches tab each time it runs.
     */
    fun execute() {
        viewModel.selectedTab.value = SchoolViewModel.Tab.SKETCHES
    }
}

package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Forwards a click on the suggested item to the view model.
 */
private class SuggestedClickFunction internal constructor(
    private val viewModel: SchoolViewModel,
) : () -> Unit {
    /**
     * Holds no state; each invocation goes straight to the view model.
     */
    override operator fun invoke() {
        this.viewModel.onSuggestedLessonClicked()
    }
}

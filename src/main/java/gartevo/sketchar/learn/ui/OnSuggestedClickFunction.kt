/*
 * Wraps SchoolViewModel.onSuggestedLessonClicked as a () -> Unit value that can be passed as a
 * plain click callback.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

internal class OnSuggestedClickFunction(
    private val receiver: SchoolViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.onSuggestedLessonClicked()
    }
}

/*
 * Wraps LessonViewModel.onEvent as a (LessonEvent) -> Unit, so the lesson UI can send events
 * without holding the view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.onelesson.LessonEvent
import gartevo.sketchar.learn.onelesson.LessonViewModel

class LessonEventHandler(
    private val viewModel: LessonViewModel,
) : (LessonEvent) -> Unit {
    override fun invoke(event: LessonEvent) {
        viewModel.onEvent(event)
    }
}

package gartevo.sketchar.navigation.content

import gartevo.sketchar.learn.onelesson.LessonEvent

/** Invokes [onEvent] with [LessonEvent.OnStepClick] for the given index. */
internal class LessonElementClickHandler(
    private val onEvent: (LessonEvent) -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index is passed on unchanged as the step position.
        onEvent(LessonEvent.OnStepClick(index))
    }
}

/*
 * Wraps a click lambda in a function object that forwards each call to it.
 */
package gartevo.sketchar.learn.ui.lessoncard

class LessonCardClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

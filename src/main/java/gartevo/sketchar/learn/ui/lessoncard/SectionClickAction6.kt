/*
 * Function object whose invoke simply forwards to the wrapped onSectionClick callback.
 */
package gartevo.sketchar.learn.ui.lessoncard

private class SectionClickAction6(private val onSectionClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSectionClick()
    }
}

/*
 * Passes a chosen color index unchanged to the view model's selectColor.
 */
package gartevo.sketchar.onboarding.v4.beginner

private class ColorSelectedCallback(
        private val vm: DrawingLessonViewModel,
    ) : (Int) -> Unit {
        override fun invoke(index: Int) { vm.selectColor(index) }
    }

/*
 * Slide-out end offset of minus one full width, so content leaves to the left.
 */
package gartevo.sketchar.onboarding.ui

internal object SlideOutOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = -fullWidth
}

/*
 * Slide-in start offset of one full width, so content enters from the right.
 */
package gartevo.sketchar.onboarding.ui

internal object SlideInOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = fullWidth
}

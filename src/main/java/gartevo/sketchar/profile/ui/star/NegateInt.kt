/*
 * Returns the negated height, so a full height of 120 gives -120.
 */
package gartevo.sketchar.profile.ui.star

internal object NegateInt : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int = -fullHeight
}

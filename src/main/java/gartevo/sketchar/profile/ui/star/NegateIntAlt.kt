/*
 * Negates its argument, so a full height of 81 becomes -81.
 */
package gartevo.sketchar.profile.ui.star

internal object NegateIntAlt : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int = -fullHeight
}

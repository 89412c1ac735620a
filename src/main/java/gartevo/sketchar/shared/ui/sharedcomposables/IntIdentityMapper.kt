/*
 * An Int-to-Int function object that returns its argument unchanged, e.g. 7 maps to 7.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private object IntIdentityMapper : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}

/*
 * Identity mapping on Int, so 7 maps to 7.
 */
package gartevo.sketchar.navigation

internal object IntUnboxMapper : Function1<Int, Int> {
    override fun invoke(value: Int): Int = value
}

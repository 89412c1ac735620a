/*
 * Singleton Int-to-Int function that returns its argument unchanged.
 */
package gartevo.sketchar.account.compose

private object OtherIntIdentityFunction : Function1<Int, Int> {
    override fun invoke(value: Int): Int = value
}

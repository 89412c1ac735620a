/*
 * Function object that returns its Int argument unchanged, for use as an offset lambda.
 */
package gartevo.sketchar.navigation.content

internal object IntegerIdentityFunction : Function1<Int, Int> {
    override fun invoke(value: Int): Int { return value }
}

/*
 * A key function that returns null for whatever item it receives.
 */
package gartevo.sketchar.profile.ui.grids

object NullKeyLambda : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

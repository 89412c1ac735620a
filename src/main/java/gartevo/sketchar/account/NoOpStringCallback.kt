/*
 * String callback that ignores its argument, for places needing no reaction.
 */
package gartevo.sketchar.account

internal object NoOpStringCallback : (String) -> Unit {
    override fun invoke(text: String) {
        // no-op
    }
}

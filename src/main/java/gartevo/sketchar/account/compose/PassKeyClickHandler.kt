/*
 * Wraps a callback as a function object, and invoking it calls onPassKeyClick.
 */
package gartevo.sketchar.account.compose

class PassKeyClickHandler(
    private val onPassKeyClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onPassKeyClick()
    }
}

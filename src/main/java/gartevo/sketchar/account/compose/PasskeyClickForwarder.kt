/*
 * A function object whose invoke simply calls the action given at construction.
 */
package gartevo.sketchar.account.compose

internal class PasskeyClickForwarder(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}

/*
 * Wraps a no-argument click lambda and calls it unchanged when invoked.
 */
package gartevo.sketchar.main.banner

internal class ClickForwarderF(private val onClick: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}

/*
 * Forwards each invocation straight to the wrapped no-argument click lambda.
 */
package gartevo.sketchar.main.banner

internal class ClickForwarderG(private val onClick: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}

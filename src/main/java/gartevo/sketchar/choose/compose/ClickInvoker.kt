/*
 * Function object whose invocation simply runs the wrapped no-argument click callback.
 */
package gartevo.sketchar.choose.compose

private class ClickInvoker(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}

/*
 * Wraps a no-argument draw-screen click handler as an object that forwards each call.
 */
package gartevo.sketchar.navigation.content

internal class InvokeDrawScreenClickAction(
    private val onDrawScreenClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDrawScreenClick.invoke()
    }
}

/*
 * Wraps a close lambda as a no-argument function object that only forwards to it.
 */
package gartevo.sketchar.navigation

class CloseDelegate(private val close: () -> Unit) : () -> Unit {
    override fun invoke() {
        close.invoke()
    }
}

/*
 * Wraps a back-press callback as a function object that calls it on each invoke.
 */
package gartevo.sketchar.brush.compose

internal class BackPressedForwarder(private val onBackPressed: () -> Unit) : ((() -> Unit)) {
    override fun invoke() {
        onBackPressed()
    }
}

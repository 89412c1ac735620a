/*
 * Wraps a click lambda as a () -> Unit whose invoke simply forwards to it.
 */
package gartevo.sketchar.hub.ui

internal class ClickCallbackWrapper(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

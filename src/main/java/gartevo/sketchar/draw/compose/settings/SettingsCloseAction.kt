/*
 * Adapts a close callback into a no-argument function object that just calls it.
 */
package gartevo.sketchar.draw.compose.settings

private class SettingsCloseAction(val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}

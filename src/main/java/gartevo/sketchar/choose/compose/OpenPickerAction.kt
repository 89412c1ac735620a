/*
 * No-argument action that forwards each call to the captured openPicker callback.
 */
package gartevo.sketchar.choose.compose

internal class OpenPickerAction(
    private val openPicker: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        openPicker()
    }
}

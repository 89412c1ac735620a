/*
 * Click handler that first reports the "device_selection" event with its analytics value, then
 * calls onNextClick.
 */
package gartevo.sketchar.onboarding.v4.muralists

internal class DeviceSelectionClick(
    private val onElementInListClick: (String, String) -> Unit,
    private val analyticsValue: String,
    private val onNextClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onElementInListClick("device_selection", analyticsValue)
        onNextClick()
    }
}

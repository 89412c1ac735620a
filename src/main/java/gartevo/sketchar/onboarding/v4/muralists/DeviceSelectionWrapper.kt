/*
 * Restart lambda that calls DeviceTitleScreen again with the held callbacks. It ignores the
 * incoming changedFlags and passes the stored changed value, with its lowest bit set, through
 * updateChangedFlags.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class DeviceSelectionWrapper(
    private val onNextClick: () -> Unit,
    private val onElementInListClick: (String, String) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        DeviceTitleScreen(onNextClick, onElementInListClick, composer, updateChangedFlags(changed or 0b0001))
    }

}

package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Holds every MuralistOptionCard argument, so the card can be drawn again from just a Composer.
 * The stored changed flags go on with the lowest bit forced on.
 */
internal class DeviceOptionComposable(
    private val label: String,
    private val drawableRes: Int,
    private val analyticsValue: String,
    private val modifier: Modifier,
    private val onNextClick: () -> Unit,
    private val onElementInListClick: (String, String) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        MuralistOptionCard(
            label,
            drawableRes,
            analyticsValue,
            modifier,
            onNextClick,
            onElementInListClick,
            composer,
            updateChangedFlags(changed or 0b0001),
            defaults
        )
    }

}

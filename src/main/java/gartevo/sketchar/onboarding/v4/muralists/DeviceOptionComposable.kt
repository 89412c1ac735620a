package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds every MuralistOptionCard argument, so the card can be drawn again as a plain composable
 * lambda.
 */
internal class DeviceOptionComposable(
    private val label: String,
    private val drawableRes: Int,
    private val analyticsValue: String,
    private val modifier: Modifier,
    private val onNextClick: () -> Unit,
    private val onElementInListClick: (String, String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MuralistOptionCard(
            label,
            drawableRes,
            analyticsValue,
            modifier,
            onNextClick,
            onElementInListClick,
        )
    }

}

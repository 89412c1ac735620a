/*
 * Places two equal-width option cards in a centered, full-width row inside the caller's BoxScope.
 * Both cards get the same onNextClick and onElementInListClick, so either choice moves the flow
 * on, and only the analytics value tells them apart.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R

/**
 * Content for the device selection step.
 * Shows one option card per device choice, side by side.
 */
internal class DeviceSelectionContent(
    private val onNextClick: () -> Unit,
    private val onElementInListClick: (String, String) -> Unit,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(
        scope: BoxScope
    ) {
        // The with(scope) block is needed because Modifier.align(Alignment.Center) is defined on
        // BoxScope; without it, the row could not be centered in the parent box.
        with(scope) {
            // Top alignment keeps both cards level at their top edge even if their labels wrap to
            // different heights.
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The card is reported as "yes_vr". Its weight of 1f shares the row width evenly
                // with the other card once the 12dp gap and the 17dp side padding are taken out.
                MuralistOptionCard(
                    label = stringResource(R.string.onboarding_v4_device_yes),
                    drawableRes = R.drawable.onboarding_v4_device_vr,
                    analyticsValue = "yes_vr",
                    onClick = onNextClick,
                    onElementInListClick = onElementInListClick,
                    modifier = Modifier.weight(1f)
                )
                // The card is reported as "no_mobile_only". It uses the same weight and callbacks
                // as the first card.
                MuralistOptionCard(
                    label = stringResource(R.string.onboarding_v4_device_no_mobile),
                    drawableRes = R.drawable.onboarding_v4_device_mobile,
                    analyticsValue = "no_mobile_only",
                    onClick = onNextClick,
                    onElementInListClick = onElementInListClick,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/*
 * Lays out a full-width row of three equal square slots for the AR, wall-view and VR tiles, and
 * each tile runs its own callback when clicked. The slot size is derived from the width the
 * enclosing BoxWithConstraints gives, capped at maxIconSize, and spacedBy centres the group when
 * the slots are capped. When vrEnabled is false the third slot is an empty spacer of the same
 * width, so the first two tiles keep their positions.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import gartevo.sketchar.R

internal class HubButtonRow(
    private val gap: Dp,
    private val maxIconSize: Dp,
    private val onArClick: () -> Unit,
    private val onWallViewClick: () -> Unit,
    private val vrEnabled: Boolean,
    private val onVrClick: () -> Unit,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Three slots and two gaps share the width. At maxWidth 360dp and gap 12dp, each slot is
        // (360 - 24) / 3 = 112dp, unless maxIconSize is smaller.
        val iconSize = minOf((scope.maxWidth - gap * 2) / 3, maxIconSize)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(gap, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            LockedHubTile(
                iconRes = R.drawable.hub_element_ar,
                labelRes = R.string.hub_element_ar,
                iconSize = iconSize,
                onClick = onArClick,
            )
            LockedHubTile(
                iconRes = R.drawable.hub_element_wall,
                labelRes = R.string.hub_element_wall_view,
                iconSize = iconSize,
                onClick = onWallViewClick,
            )
            if (vrEnabled)
                LockedHubTile(
                    iconRes = R.drawable.hub_element_vr,
                    labelRes = R.string.hub_element_vr,
                    iconSize = iconSize,
                    onClick = onVrClick,
                )
            else
                Spacer(modifier = Modifier.width(iconSize))
        }
    }
}

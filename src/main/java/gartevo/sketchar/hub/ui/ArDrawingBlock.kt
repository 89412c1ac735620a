/*
 * Builds the hub's AR drawing card, a rounded white panel with a section title above a row of AR,
 * wall view and optional VR entries. The public composable reads the remote config VR flag as
 * Compose state and the tablet flag from the local device info, then passes both to a private
 * overload that does the layout. Each element forwards its click to the matching caller callback.
 * The previews call the private overload directly with fixed flags.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.localDeviceInfo
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.grayMedium8
import gartevo.sketchar.ui.textP6medium

/**
 * Because the VR flag is collected with collectAsState, a change to the remote value recomposes
 * the card and shows or hides the VR entry.
 */
@Composable
fun ArDrawingBlock(
    onArClick: () -> Unit,
    onWallViewClick: () -> Unit,
    onVrClick: () -> Unit,
) {
    ArDrawingBlock(
        vrEnabled = FBConfig.VRButtonEnabled.collectAsState().value,
        isTablet = localDeviceInfo.current.isTablet,
        onArClick = onArClick,
        onWallViewClick = onWallViewClick,
        onVrClick = onVrClick,
    )
}

/**
 * Takes both flags as plain parameters, so it does not read the remote config or the device info
 * local, and the previews can render each state.
 */
@Composable
private fun ArDrawingBlock(
    isTablet: Boolean,
    vrEnabled: Boolean,
    onArClick: () -> Unit,
    onWallViewClick: () -> Unit,
    onVrClick: () -> Unit,
) {
    // The horizontal padding comes before the shadow and background, so it adds outer space of
    // 12dp on tablets and 6dp elsewhere. The Box draws the title and the Column on top of each
    // other, both anchored at the top start.
    Box(
        modifier = Modifier
            .padding(horizontal = if (isTablet) 12.dp else 6.dp)
            .height(155.dp)
            .shadowRoundRect(
                Color(0x10000000),
                0.dp,
                4.dp,
                24.dp,
                4.dp,
            )
            .widthIn(max = maxHubWidth)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(top = 18.dp),
            text = stringResource(id = R.string.hub_ar_drawing_section),
            style = textP6medium.copy(color = grayMedium8)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 6.dp, top = 24.dp, end = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                HubElement(
                    iconRes = R.drawable.hub_element_ar,
                    titleRes = R.string.hub_element_ar,
                    onClick = onArClick,
                    modifier = Modifier.weight(1f)
                )
                HubElement(
                    iconRes = R.drawable.hub_element_wall,
                    titleRes = R.string.hub_element_wall_view,
                    onClick = onWallViewClick,
                    modifier = Modifier.weight(1f)
                )
                // When VR is off, a Spacer takes the same weight, so AR and wall view each keep
                // one third of the row instead of stretching to half each.
                if (vrEnabled) {
                    HubElement(
                        iconRes = R.drawable.hub_element_vr,
                        titleRes = R.string.hub_element_vr,
                        onClick = onVrClick,
                        modifier = Modifier.weight(1f)
                    )
                } else {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // Adds 12dp of space below the row inside the column.
            Spacer(modifier = Modifier.size(12.dp))
        }
    }
}

@Composable
@Preview
private fun ArDrawingBlockPreviewWithVr() {
    // The positional arguments are isTablet = false and vrEnabled = true, which shows all three
    // entries.
    ArDrawingBlock(false, true, {}, {}, {})
}

@Composable
@Preview
private fun ArDrawingBlockPreviewNoVr() {
    // With vrEnabled = false, this preview shows the blank third slot.
    ArDrawingBlock(false, false, {}, {}, {})
}

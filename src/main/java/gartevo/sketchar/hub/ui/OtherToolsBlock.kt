/*
 * Shows a white rounded card with a section title above a row of tool tiles: a pixel-art tile and,
 * when the remote flag allows it, a zen drawing tile. The public composable reads that flag from
 * FBConfig and the tablet flag from LocalDeviceInfo, then hands both to a private stateless
 * overload. The two previews call that overload directly with fixed values.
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
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.grayMedium8
import gartevo.sketchar.ui.textP6medium

@Composable
fun OtherToolsBlock(
    onPixelClick: () -> Unit,
    onZenClick: () -> Unit,
) {
    // collectAsState() without an initial value reads the StateFlow's current value at once, and
    // any later change to the flag recomposes this card.
    val enabled = FBConfig.zendrawEnabled.collectAsState().value
    OtherToolsBlock(
        isTablet = LocalDeviceInfo.current.isTablet,
        zendrawEnabled = enabled,
        onPixelClick = onPixelClick,
        onZenClick = onZenClick,
    )
}

@Composable
private fun OtherToolsBlock(
    isTablet: Boolean,
    zendrawEnabled: Boolean,
    onPixelClick: () -> Unit,
    onZenClick: () -> Unit,
) {
    // The horizontal inset is 6.dp on phones and 12.dp on tablets.
    val hPadding = 6.dp + if (isTablet) 6.dp else 0.dp
    // One value serves as both the shadow's vertical offset and its blur radius, so raising it
    // deepens and softens the shadow together.
    val elevation = 4
    // Padding comes before the shadow and background, so the inset stays outside the card. The
    // background uses the same 24.dp corner radius as the shadow so the two outlines match.
    Box(
        modifier = Modifier
            .padding(
                horizontal = hPadding
            )
            .height(155.dp)
            .shadowRoundRect(
                color = Color(0x10000000),
                offsetX = 0.dp,
                offsetY = elevation.dp,
                cornerRadius = 24.dp,
                blurRadius = elevation.dp,
            )
            .widthIn(max = maxHubWidth)
            .background(Color.White, RoundedCornerShape(24.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(R.string.hub_other_tools_section),
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(top = 18.dp),
            style = textP6medium.copy(color = grayMedium8)
        )
        // This Column sits in the same Box as the title and overlaps it. The tiles' vertical
        // position therefore comes only from the Row's 24.dp top padding, not from the title's
        // height.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Row has three slots of weight 1, so each tile gets a third of the width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, start = 6.dp, end = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                HubElement(
                    R.drawable.hub_element_martian,
                    R.string.main_pixelart_title,
                    modifier = Modifier.weight(1f),
                    onClick = onPixelClick
                )
                if (zendrawEnabled) {
                    HubElement(
                        R.drawable.hub_element_zendraws,
                        R.string.hub_element_zendraws,
                        modifier = Modifier.weight(1f),
                        onClick = onZenClick
                    )
                } else {
                    // The weighted spacer holds the zen slot open, so the pixel tile keeps its
                    // third of the width instead of widening.
                    Spacer(Modifier.weight(1f))
                }
                // The third slot is always empty.
                Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.size(12.dp))
        }
    }
}

@Preview
@Composable
private fun OtherToolsBlockPreviewWithZen() {
    OtherToolsBlock(
        isTablet = false,
        zendrawEnabled = true,
        onPixelClick = {},
        onZenClick = {},
    )
}


/**
 * With the flag off, the pixel tile appears alone in the first third of the row.
 */
@Preview
@Composable
private fun OtherToolsBlockPreviewNoZen() {
    OtherToolsBlock(
        isTablet = false,
        zendrawEnabled = false,
        onPixelClick = {},
        onZenClick = {},
    )
}

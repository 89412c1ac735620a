/*
 * Draws the hub's other-tools card, a titled, rounded, shadowed box holding one row of three equal
 * square tiles. showToolsSection reads the device type and the remote zen-draw flag, then passes
 * both to showOtherToolsSection, which does the layout and can also be called with fixed values.
 * Tile size comes from the row's measured width, capped per device type. Hidden or unused slots
 * are filled with spacers of the same size, so the visible tiles keep their positions.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.cardBackgroundColor
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.localDeviceInfo
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.textP6mediumThemed

@Composable
internal fun showToolsSection(onPixelClick: () -> Unit, onZenClick: () -> Unit) {
    val isTablet = localDeviceInfo.current.isTablet()
    // collectAsState recomposes this section whenever the remote flag changes, so the zen tile can
    // appear or disappear while the card is on screen.
    val zenDrawEnabled by FBConfig.zendrawEnabled.collectAsState()
    showOtherToolsSection(isTablet, zenDrawEnabled, onPixelClick, onZenClick)
}

@Composable
internal fun showOtherToolsSection(
    isTablet: Boolean, zenDrawEnabled: Boolean,
    onPixelClick: () -> Unit, onZenClick: () -> Unit,
) {
    val spacing = 24.dp
    // Upper bound on a tile's side; tablets allow larger tiles.
    val maxIconSize = if (isTablet) 160.dp else 112.dp
    Box(
        modifier = Modifier
            .padding(horizontal = if (isTablet) spacing else 12.dp)
            .heightIn(min = 155.dp)
            .coloredShadow(Color(0x10000000), 0, 4.dp, spacing, 4.dp)
            .widthIn(max = maxContentWidth)
            .background(SketcharTheme.cardBackgroundColor, RoundedCornerShape(spacing)),
    ) {
        Text(
            text = stringResource(R.string.hub_other_tools_section),
            style = textP6mediumThemed.copy(color = SketcharTheme.colors.textColor),
            modifier = Modifier.padding(horizontal = 18.dp).padding(top = 18.dp),
        )
        Column {
            // The title and this Column overlap inside the Box, so the 24dp top padding places the
            // tiles below the title. The 6dp side padding is taken out of maxWidth.
            BoxWithConstraints(Modifier.fillMaxWidth().padding(start = 6.dp, top = spacing, end = 6.dp)) {
                val columns = 3
                val gap = 8.dp
                // The two 8dp gaps are removed and the rest is split three ways; for example, a
                // width of 336dp gives (336 - 16) / 3 ≈ 106.7dp per tile.
                val maxItemSize = (maxWidth - gap * (columns - 1)) / columns
                // The cap takes effect only for rows wider than 3 × 112 + 16 = 352dp on phones, or
                // 3 × 160 + 16 = 496dp on tablets.
                val size = minOf(maxItemSize, maxIconSize)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(gap, Alignment.CenterHorizontally),
                ) {
                    LockedTile(R.drawable.hub_element_martian, R.string.main_pixelart_title, size, onClick = onPixelClick)
                    if (zenDrawEnabled) {
                        LockedTile(R.drawable.hub_element_zendraws, R.string.hub_element_zendraws, size, onClick = onZenClick)
                    } else {
                        // Keeps the slot's size, so the centred row stays three slots wide and the
                        // pixel-art tile does not move.
                        Spacer(modifier = Modifier.size(size))
                    }
                    // The third column is always left empty.
                    Spacer(modifier = Modifier.size(size))
                }
            }
            // Adds the bottom margin below the tile row, inside the card.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

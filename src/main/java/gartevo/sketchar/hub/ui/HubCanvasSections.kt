/*
 * Builds the hub's AR drawing card. The public entry reads the remote VR flag and the device type,
 * then hands them, with three click callbacks, to a stateless card that draws a title above a row
 * of buttons. Padding and button height switch between tablet and phone values, and maxHubWidth
 * caps the card's width. Because the VR flag is collected as state, a change in it recomposes the
 * card with the new value.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.cardBackground
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.shared.ui.atypText
import gartevo.sketchar.shared.ui.extension.coloredShadow

@Composable
fun ArDrawingSectionContent(
    onArClick: () -> Unit,
    onWallViewClick: () -> Unit,
    onVrClick: () -> Unit
) {
    // Collecting as state makes this composable recompose whenever the flag's value changes, so
    // the VR button follows the remote setting.
    val vrVisible = FBConfig.VRButtonEnabled.collectAsState()
    val isTablet = LocalDeviceInfo.current.isTablet
    ArDrawingCard(
        isTablet = isTablet,
        vrEnabled = vrVisible.value,
        onArClick = onArClick,
        onWallViewClick = onWallViewClick,
        onVrClick = onVrClick
    )
}

@Composable
internal fun ArDrawingCard(
    isTablet: Boolean,
    vrEnabled: Boolean,
    onArClick: () -> Unit,
    onWallViewClick: () -> Unit,
    onVrClick: () -> Unit
) {
    // Tablets get 24 dp of side padding and 160 dp buttons; phones get 12 dp and 112 dp.
    val horizontalPadding = if (isTablet) 24.dp else 12.dp
    val cardHeight = if (isTablet) 160.dp else 112.dp
    val cardSpacing = 8.dp

    // Padding comes first in the chain, so the background is inset by the side padding, and the
    // card is at least 155 dp tall even when its content is shorter.
    Box(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .heightIn(min = 155.dp)
            // soft shadow drawn behind the rounded card
            .coloredShadow(Color(0x10000000), 0.dp, 4.dp, 24.dp, 4.dp)
            .widthIn(max = maxHubWidth)
            .background(SketcharTheme.cardBackground, RoundedCornerShape(24.dp))
    ) {
        // The title and the Column are both drawn from the Box's top-start corner, so only the
        // button row's own 24 dp top padding pushes it down from the top.
        Text(
            text = stringResource(id = R.string.hub_ar_drawing_section),
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .padding(top = 18.dp),
            style = atypText().copy(color = SketcharTheme.colors.textPrimary)
        )

        Column {
            // The buttons receive the fixed 8 dp spacing and the device-dependent height, along
            // with the VR flag that decides whether the VR option is enabled.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 6.dp, top = 24.dp, end = 6.dp)
            ) {
                ArDrawingButtons(
                    spacing = cardSpacing,
                    cardHeight = cardHeight,
                    onArClick = onArClick,
                    onWallViewClick = onWallViewClick,
                    vrEnabled = vrEnabled,
                    onVrClick = onVrClick
                )
            }

            // Leaves 12 dp of space below the buttons, inside the card.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

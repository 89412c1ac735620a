/*
 * Builds the add menu. AddMenuSheet shows or hides the panel with an animation driven by the
 * state's visible flag. AddMenuTile draws one 44 dp row holding a label, a flexible gap and an
 * icon. Every tile reads the shared purchase state as Compose state, so each one recomposes when
 * that state changes and swaps its lock badge for a spacer.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.PurchaseState
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP4mediumWithoutColor
import gartevo.sketchar.brush.state.AddMenuState

@Composable
@Suppress("detekt:All")
fun AddMenuTile(
    text: Int,
    icon: Int,
    textColor: Color = Color.White,
    backgroundColor: Color = SketcharColors.menuTileBackground,
    modifier: Modifier = Modifier,
    onElementClick: () -> Unit
) {
    // The click wrapper is remembered per onElementClick. The caller's modifier sits after
    // clickable and before background, so padding it adds is still clickable but is not painted.
    Row(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .clickable(onClick = remember(onElementClick) { ElementClickAction(onElementClick) })
            .then(modifier)
            .background(backgroundColor, RectangleShape),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(16.dp))
        Text(text = stringResource(text), color = textColor, style = textP4mediumWithoutColor)
        // The weighted spacer takes up all leftover width, keeping at least 8 dp between label and
        // icon and pushing the icon to the end.
        Spacer(Modifier.widthIn(min = 8.dp).weight(1f, true))
        Image(
            painter = painterResource(icon),
            contentDescription = ""
        )
        // Lock badge is shown until the user has bought the full version
        if (!PurchaseState.boughtState.collectAsState().value) {
            // The badge sits at the row's top with 7 dp padding, while the icon stays vertically
            // centred.
            Image(
                painter = painterResource(R.drawable.canvas_image_lock),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Top).padding(top = 7.dp),
                alignment = Alignment.TopStart
            )
        } else {
            // This spacer stands in for the badge, so the row ends with 16 dp of margin after
            // purchase.
            Spacer(Modifier.width(8.dp))
        }
        Spacer(Modifier.width(8.dp))
    }
}

@Composable
fun AddMenuSheet(
    state: AddMenuState,
    addImage: () -> Unit,
    modifier: Modifier = Modifier
) {
    AnimatedVisibility(visible = state.visible) {
        AddMenuSurface(modifier, addImage)
    }
}

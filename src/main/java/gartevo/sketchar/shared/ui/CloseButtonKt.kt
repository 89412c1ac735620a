/*
 * Draws a 45dp full-width bar with a tappable close icon at its start and an optional centered
 * label. CloseButton picks the icon by whether the theme is dark and loads its label from a string
 * resource. TintedCloseButton takes an explicit background and tint, chooses the icon from that
 * tint and colors the label with it. Both put contentDescription on the icon through semantics and
 * forward taps to onCloseClick.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun CloseButton(labelRes: Int?, contentDescription: String = "popup_close", onCloseClick: () -> Unit) {
    // A dark theme gets the white icon and a light theme gets the black one, so the icon stands
    // out from backgroundPrimary.
    val iconRes = if (NavContentLocals.colors.isDark) {
        R.drawable.close_white
    } else {
        R.drawable.close_button_figma_small_black
    }

    // The bar has a fixed height and always spans the full available width.
    val containerModifier = Modifier
        .height(45.dp)
        .fillMaxWidth(fraction = 1f)
        .background(NavContentLocals.colors.backgroundPrimary)

    Box (
        modifier = containerModifier
    ){
        // The icon sits at the vertical center of the start edge, inset 17dp, and is the only
        // clickable part of the bar.
        ResourceImage(
            resId = iconRes,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 17.dp)
                .semantics { this.contentDescription = contentDescription },
            onClick = onCloseClick
        )

        // With a null labelRes only the icon is drawn; the label is centered across the whole bar
        // rather than after the icon.
        if (labelRes != null) {
            Text(
                text = stringResource(labelRes),
                modifier = Modifier.padding(horizontal = 24.dp).align(Alignment.Center),
                style = getTextP3mediumThemed()
            )
        }
    }
}
@Composable
fun TintedCloseButton(
    text: String?,
    onCloseClick: () -> Unit,
    backgroundColor: Color = NavContentLocals.colors.backgroundPrimary,
    iconTint: Color = NavContentLocals.colors.labelPrimary,
    contentDescription: String = "popup_close"
) {
    val containerModifier = Modifier
        .height(45.dp)
        .fillMaxWidth(fraction = 1f)
        .background(backgroundColor)

    // The test is exact equality, so only pure black selects the black icon; any other tint, such
    // as dark gray, gets the white icon.
    val iconRes = if (iconTint == Color.Black) {
        R.drawable.close_button_figma_small_black
    } else {
        R.drawable.close_white
    }

    Box (
        modifier = containerModifier
    ){
        // Unlike CloseButton, the icon here is fixed at 24dp.
        ResourceImage(
            resId = iconRes,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 17.dp)
                .size(24.dp)
                .semantics { this.contentDescription = contentDescription },
            onClick = onCloseClick
        )

        // The label takes iconTint as its color by copying the themed text style.
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 24.dp).align(Alignment.Center),
                style = getTextP3mediumThemed().copy(
                    color = iconTint
                )
            )
        }
    }
}

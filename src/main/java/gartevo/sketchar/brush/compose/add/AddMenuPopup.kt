/*
 * Shows an animated, rounded, semi-transparent menu whose rows start actions such as adding an
 * image. AddMenuPopup shows or hides the menu from AddMenuState.visible, and its single row calls
 * addImage when clicked. AddMenuElement builds each row: label, a flexible gap, the action icon,
 * then a lock icon while the purchase flag from boughtState is false. Each row collects that flag
 * itself, so rows recompose when the purchase state changes.
 */
package gartevo.sketchar.brush.compose.add

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.brush.state.AddMenuState
import gartevo.sketchar.ui.grayNormal_100
import gartevo.sketchar.ui.separatorColorDarkTransparent
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.view.L

@Composable
fun AddMenuElement(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    textColor: Color = Color.White,
    backgroundColor: Color = grayNormal_100,
    modifier: Modifier = Modifier,
    onElementClick: () -> Unit
) {
    // The caller's modifier is applied after clickable and before background. The 44dp click area
    // spans the full width, and any padding the caller adds sits outside the painted background.
    Row(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .clickable { onElementClick() }
            .then(modifier)
            .background(backgroundColor),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.size(16.dp))
        Text(
            text = stringResource(textRes),
            color = textColor,
            style = textP5mediumWhite
        )

        // The weight takes all leftover width, which pushes the icon to the right edge, while
        // widthIn keeps at least an 8dp gap after a long label.
        Spacer(Modifier.widthIn(8.dp).weight(1f))
        Image(
            painter = painterResource(iconRes),
            contentDescription = ""
        )

        // Lock icon is shown only while the full version has not been bought
        if (!boughtState.collectAsState().value) {
            // Aligned to the row's top with 7dp padding instead of centred like the other
            // children, so it reads as a badge beside the icon.
            Image(
                painter = painterResource(R.drawable.canvas_image_lock),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Top).padding(top = 7.dp),
                alignment = Alignment.TopStart
            )
        } else {
            // Stands in the lock's place, so unlocked rows still end with extra space after the
            // icon.
            Spacer(Modifier.size(8.dp))
        }

        Spacer(Modifier.size(8.dp))
    }
}

@Composable
fun AddMenuPopup(
    state: AddMenuState,
    addImage: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs on every recomposition of the popup, logging the full state each time.
    L.d("layermenu_test", state.toString())
    // Uses the default enter and exit animations. Content is removed from composition once hidden.
    AnimatedVisibility(
        visible = state.visible
    ) {

        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            color = separatorColorDarkTransparent,
        ) {
            // Max intrinsic width makes the column as wide as its widest row, so fillMaxWidth rows
            // stretch only to that width and not to the parent's.
            Column(
                modifier = Modifier.width(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AddMenuElement(
                    textRes = R.string.canvas_menu_add_image,
                    iconRes = R.drawable.canvas_add_image,
                    onElementClick = { addImage() }
                )
            }
        }
    }
}

@Preview
@Composable
fun LayerMenuPopupPreview() {
    // Passing true makes the menu visible so the preview shows the row.
    AddMenuPopup(
        state = AddMenuState(true),
        addImage = {}
    )
}

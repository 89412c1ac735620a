/*
 * Shows an update prompt in a bottom sheet: an icon, a title, a subtitle and a button that calls
 * the caller's onUpdateClick. Visibility lives in a MutableState owned by the caller, and the
 * shown code only ever writes false to it, so opening the sheet is the caller's job.
 * UpdateBottomSheet supplies the sheet frame and close header, and UpdateBottomSheetContent lays
 * out the body.
 */
package gartevo.sketchar.shared.ui

import gartevo.sketchar.ui.textP4medium
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.secondaryTextColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onboarding.ui.shared.ContinueButton

@Composable
fun UpdateBottomSheet(showBottomSheet: MutableState<Boolean>, onUpdateClick: () -> Unit) {
    // Both the header's close button and the sheet's hide callback run this lambda, so both paths
    // clear the same flag.
    val onDismiss = { showBottomSheet.value = false }
    val colors = NavContentLocals.colors

    BottomSheet(showBottomSheet = showBottomSheet, color = colors.backgroundElevated, hide = onDismiss, header = { PopupHeader(titleId = null, onCloseClick = { onDismiss() }) }, content = {
        UpdateBottomSheetContent(onUpdateClick = onUpdateClick)
    })
}

/**
 * As a ColumnScope extension it can only run inside a column slot, which is what makes
 * align(Alignment.CenterHorizontally) available to each child.
 */
@Composable
fun ColumnScope.UpdateBottomSheetContent(onUpdateClick: () -> Unit) {
    // Modifier order matters: size fixes a 60 dp box, background paints the rounded blue tile over
    // all of it, then padding insets the glyph 14 dp per side, leaving 60 − 28 = 32 dp for the
    // icon.
    Icon(
        painter = painterResource(id = R.drawable.download_black), contentDescription = "", modifier = Modifier
            .size(60.dp)
            .background(sketcharARBlueColor, RoundedCornerShape(17))
            .padding(14.dp)
            .align(Alignment.CenterHorizontally), tint = Color.White
    )
    Spacer(modifier = Modifier.size(12.dp))
    Text(
        text = stringResource(id = R.string.challenge_update_popup_title),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(horizontal = 24.dp),
        textAlign = TextAlign.Center,
        style = textP4medium,
    )
    Spacer(modifier = Modifier.size(10.dp))
    Text(
        text = stringResource(id = R.string.challenge_update_popup_subtitle),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(horizontal = 24.dp),
        textAlign = TextAlign.Center,
        style = textP5mediumBase.copy(color = NavContentLocals.secondaryTextColor),
    )
    Spacer(modifier = Modifier.size(50.dp))
    // onUpdateClick is passed straight through; nothing here closes the sheet after the button is
    // pressed.
    ContinueButton(
        textResId = R.string.challenge_update_popup_button,
        onClick = onUpdateClick,
        modifier = Modifier.padding(horizontal = 12.dp),
        backgroundColor = sketcharARBlueColor,
        textColor = Color.White,
    )
    Spacer(modifier = Modifier.size(10.dp))
}

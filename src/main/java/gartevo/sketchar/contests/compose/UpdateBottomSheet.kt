/*
 * Shows an update prompt in the shared BottomSheet: an icon, a title, a subtitle and a continue
 * button. The caller owns the MutableState flag that controls the sheet. The sheet gets that flag
 * together with a hide callback that sets it to false, and a preview renders the sheet with the
 * flag starting as true.
 */
package gartevo.sketchar.contests.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.shared.ui.textP4mediumGray5

@Composable
fun UpdateBottomSheet(
    showBottomSheet: MutableState<Boolean>,
    onUpdateClick: () -> Unit
) {
    // The lambda is keyed on the state object, so the same instance is kept across recompositions
    // and is rebuilt only when a different MutableState is passed in.
    val onDismissRequest = remember(showBottomSheet) {
        { showBottomSheet.value = false }
    }
    BottomSheet(
        showBottomSheet = showBottomSheet,
        hide = onDismissRequest
    ) {
        // Modifier order matters here: size fixes a 60dp box, the rounded blue background fills
        // that box, and the 14dp padding then insets the icon to 60 - 2 × 14 = 32dp. The align
        // call centres the icon horizontally in the sheet content.
        Icon(
            painter = painterResource(R.drawable.download_black),
            contentDescription = "",
            modifier = Modifier
                .size(60.dp)
                .background(
                    sketcharARBlueColor,
                    RoundedCornerShape(17.dp)
                )
                .padding(14.dp)
                .align(Alignment.CenterHorizontally),
            tint = Color.White
        )
        Spacer(modifier = Modifier.size(12.dp))
        // The 24dp horizontal padding keeps long titles away from the edges, and TextAlign.Center
        // centres each wrapped line, which align alone does not do.
        Text(
            text = stringResource(R.string.challenge_update_popup_title),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 24.dp),
            style = textP2medium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(R.string.challenge_update_popup_subtitle),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 24.dp),
            style = textP4mediumGray5,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(50.dp))
        // A tap only calls onUpdateClick. Nothing here sets showBottomSheet to false, so closing
        // the sheet after an update is left to the caller.
        ContinueButton(
            textResId = R.string.challenge_update_popup_button,
            modifier = Modifier.padding(horizontal = 12.dp),
            backgroundColor = sketcharARBlueColor,
            textColor = Color.White,
            onClick = onUpdateClick
        )
        Spacer(modifier = Modifier.size(10.dp))
    }
}

@Preview
@Composable
fun updateBottomSheetPreview() {
    // remember keeps one state object across recompositions. It starts as true so the sheet is
    // requested open, and the hide callback can later flip it to false.
    val showBottomSheet = remember {
        mutableStateOf(true)
    }
    UpdateBottomSheet(
        showBottomSheet = showBottomSheet,
        onUpdateClick = {}
    )
}

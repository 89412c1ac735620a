/*
 * Compose UI for a styled checkbox and for a row that pairs it with a notifications label, plus
 * preview entry points. AccountNotificationsCheckbox passes checked and onCheckedChange straight
 * through to AccountCheckBox, so the caller owns the state and neither function stores it.
 * Negative offsets pull the box and the text left to tighten spacing.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6mediumWhite

@Composable
fun AccountCheckBox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val checkedColor = colorResource(R.color.white)
    val uncheckedColor = colorResource(R.color.gray_transparent)
    val checkmarkColor = colorResource(R.color.sketchar_blue)
    // The colors are passed by position, matching the checkedColor, uncheckedColor, checkmarkColor
    // parameter order, so reordering these arguments would swap the box and checkmark colors.
    val colors = CheckboxDefaults.colors(checkedColor,uncheckedColor,checkmarkColor)

    Checkbox(
        checked = checked,
        modifier = Modifier.offset(x=-14.dp),
        onCheckedChange = onCheckedChange,
        colors = colors
    )
}

@Preview
@Composable
fun AccountCheckBoxCheckedPreview() {
    AccountCheckBox(true, {})
}

@Preview
@Composable
fun AccountCheckBoxPreview() {
    AccountCheckBox(false, {})
}


@Preview
@Composable
fun AccountNotificationCheckboxPreview() {
    Surface(color = colorResource(R.color.sketchar_blue)) {
        AccountNotificationsCheckbox(false, {})
    }
}

@Composable
fun AccountNotificationsCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(0.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AccountCheckBox(checked, onCheckedChange)
        Text(
            stringResource(R.string.auth_notifications),
            Modifier.offset(x=-7.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = textP6mediumWhite
        )
    }
}


@Composable
fun SketcharCheckbox() {

    // State is fixed at On and clicks do nothing, so this always renders a static checked box.
    TriStateCheckbox(state = ToggleableState.On, onClick = {})
}


@Preview
@Composable
fun SketcharCheckboxPreview() {
    SketcharCheckbox()
}

/*
 * Provides a styled checkbox and a row that pairs it with the notifications text. No state is held
 * here: checked comes from the caller and each toggle is reported through onCheckedChange. The
 * caller must therefore update checked for the box to change.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Checkbox as MaterialCheckbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP6mediumWhite

@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)
) {
    val colors = CheckboxDefaults.colors(
        checkedColor = colorResource(R.color.white),
        uncheckedColor = colorResource(R.color.gray_transparent),
        checkmarkColor = colorResource(R.color.sketchar_blue)
    )
    // The -14 dp offset moves the drawn box left without changing the space it takes in the row,
    // pulling it toward the row's start.
    MaterialCheckbox(checked = checked, onCheckedChange = onCheckedChange,
        modifier = Modifier.offset((-14).dp, 0.dp), colors = colors)
}

@Composable
fun NotificationsRow(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)) {
    Row(
        modifier = Modifier
            .padding(0.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked, onCheckedChange)
        // The -7 dp offset closes the gap left by the shifted checkbox. Long text wraps to at most
        // two lines and then ends in an ellipsis.
        Text(
            stringResource(R.string.auth_notifications), Modifier.offset((-7).dp, 0.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2, style = textP6mediumWhite
        )
    }
}

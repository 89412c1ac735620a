/*
 * Draws a full-width, 52dp rounded button with its label looked up from a string resource and
 * tinted a fixed blue from resources, on a background that defaults to white. A click anywhere on
 * the box calls the callback, and a non-empty error message also shows an AccountPopup inside the
 * box.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.textP4medium as TextP4medium

@Composable
fun SignUpButton(
    text: Int,
    errorMessage: String = "",
    color: Color = Color.White,
    onButtonClick : () -> Unit
) {

    // Clickable sits on the Box rather than the Text, so the whole 52dp area responds to taps.
    Box (
        Modifier
            .background(color, RoundedCornerShape(12.dp))
            .clickable { onButtonClick() }
            .height(52.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    )
    {
        Text(
            text = stringResource(text),
            Modifier
                .align(Alignment.Center),
            textAlign  = TextAlign.Center,
            style = TextP4medium.merge(TextStyle(
                color = colorResource(R.color.sketchar_blue))
            )
        )
        // An empty string means no error, so the popup is composed only while errorMessage has
        // text.
        if (errorMessage != "") {
            AccountPopup(errorMessage)
        }
    }
}

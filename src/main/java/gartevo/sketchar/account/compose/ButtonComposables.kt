/*
 * Draws a full-width rounded button, 52 dp high, whose background is the color argument and whose
 * label comes from a string resource. The label is always tinted with the sketchar_blue color
 * resource, whatever the background. The whole Box is clickable and calls onButtonClick.
 */
package gartevo.sketchar.account.compose

import androidx.annotation.StringRes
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
import gartevo.sketchar.shared.ui.textP4mediumThemed

@Composable
fun ActionButton(
    @StringRes text: Int, errorMessage: String = "", color: Color = Color.White,
    onButtonClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .background(color, RoundedCornerShape(12.dp))
            .clickable(onClick = onButtonClick)
            .height(52.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The label style is the themed text style with only its color overridden by merge, so the
        // other properties of textP4mediumThemed are kept.
        Text(
            stringResource(text), Modifier.align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = textP4mediumThemed.merge(
                TextStyle(
                    color = colorResource(R.color.sketchar_blue)
                )
            )
        )
        // A non-empty errorMessage is drawn as a second Box child, inside the same 52 dp box as
        // the label.
        if (errorMessage != "")
            ShowError(errorMessage = errorMessage)
    }
}

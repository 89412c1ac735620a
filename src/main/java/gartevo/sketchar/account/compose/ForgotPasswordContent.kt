/*
 * Renders a centred, 34dp-high row of two texts: a plain prompt and, 5dp after it, an underlined
 * medium-weight link whose tap runs the caller's onRestoreClick. The composable keeps no state,
 * and the caller decides what the tap does.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP5mediumWhite

@Composable
fun ForgotPasswordContent(
    onRestoreClick: () -> Unit
) {
    // "Forgot password?" row with navigation link
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(34.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.auth_forgot_password),
            style = textP5mediumWhite
        )
        Spacer(modifier = Modifier.width(5.dp))
        // Starts from textP5mediumWhite and merges weight W500 plus underline over it, so only
        // those two attributes differ from the prompt text beside it.
        Text(
            text = stringResource(R.string.auth_click_here),
            style = textP5mediumWhite.merge(
                TextStyle(
                    fontWeight = FontWeight.W500,
                    textDecoration = TextDecoration.Underline
                )
            ),
            modifier = Modifier.clickable {
                // Only this second text is clickable, so taps on the prompt or the spacer do
                // nothing; each tap calls the callback once.
                onRestoreClick()
            }
        )
    }
}

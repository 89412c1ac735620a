/*
 * Shows a full-width, centered notice that there is no internet connection, with an underlined
 * blue "try again" text beneath it. Tapping that text calls the caller's onRetry through
 * throttledClickable rather than a plain click handler. The column carries
 * NoConnectionStubSemantics, and both texts take their styles from the shared theme helpers, with
 * the retry text's color and underline overriding its base style.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP3mediumThemed
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun NoInternetAlert(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so anything it sets is applied outside the
    // fixed full width and the 48/20 dp padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 48.dp, horizontal = 20.dp)
            .semantics(properties = NoConnectionStubSemantics),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.alert_message_no_internet),
            style = getTextP3mediumThemed(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(9.dp))
        Text(
            text = stringResource(id = R.string.try_again),
            modifier = Modifier.throttledClickable {
                onRetry.invoke()
            },
            style = getTextP4mediumThemed().copy(
                color = SketcharColors.sketcharARBlueColor,
                textDecoration = TextDecoration.Underline
            ),
            textAlign = TextAlign.Center
        )
    }
}

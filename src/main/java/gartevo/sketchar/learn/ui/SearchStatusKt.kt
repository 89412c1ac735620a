/*
 * Shows a centred status message for a search with no results, followed by an underlined blue "try
 * again" link that calls the reload callback. A null or blank query is taken as a connectivity
 * problem and shows the no-internet message. Any other query shows the not-found title and
 * subtitle instead. The link appears under either message.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP3mediumThemed
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun SearchStatus(searchText: State<CharSequence?>, onReload: () -> Unit, modifier: Modifier) {
    // Reads the state once, so the composable recomposes when the query changes and both branches
    // use the same value.
    val searchTextValue = searchText.value
    // The caller's modifier comes after full width but before the 20 dp horizontal padding, so the
    // padding is applied inside whatever the caller adds.
    Column(
        Modifier
            .fillMaxWidth()
            .then(modifier)
            .padding(vertical = 0.dp, horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (searchTextValue.isNullOrBlank()) {
            Text(
                text = stringResource(R.string.alert_message_no_internet),
                style = getTextP3mediumThemed(),
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = stringResource(R.string.search_not_found_title),
                style = getTextP3mediumThemed(),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(9.dp))
            Text(
                text = stringResource(R.string.search_not_found_subtitle),
                style = getTextP4mediumThemed(),
                textAlign = TextAlign.Center
            )
        }

        // Uses the same 9 dp gap as between the title and subtitle to separate the link from
        // whichever message is shown.
        Spacer(Modifier.height(9.dp))
        Text(
            text = stringResource(R.string.try_again),
            style = getTextP4mediumThemed().copy(
                color = SketcharColors.sketcharARBlueColor,
                textDecoration = TextDecoration.Underline
            ),
            modifier = Modifier.throttledClickable {
                onReload()
            },
            textAlign = TextAlign.Center
        )
    }
}

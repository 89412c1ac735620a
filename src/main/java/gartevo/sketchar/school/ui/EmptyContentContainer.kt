/*
 * Shows a centred message when there is nothing to list. If the search query has text, it shows a
 * not-found title and subtitle; otherwise it shows a no-internet message. Either branch is
 * followed by an underlined blue "try again" link that calls onReload.
 */
package gartevo.sketchar.school.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4medium

/**
 * Because searchText arrives as State, its value is read inside this composable, so a query change
 * recomposes only this container.
 */
@Composable
fun EmptyContentContainer(
    searchText: State<String>,
    onReload: () -> Unit,
    modifier: Modifier,
) {
    // The caller's modifier comes after fillMaxWidth and before the padding, so it can size or
    // place the column while the 20 dp side padding stays inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A non-empty query means nothing matched; otherwise loading failed
        if (!searchText.value.isNullOrBlank()) {
            // A query of only spaces is blank, so it shows the no-internet text rather than
            // reaching here.
            Text(
                text = stringResource(R.string.search_not_found_title),
                textAlign = TextAlign.Center,
                style = textP3medium
            )
            Spacer(modifier = Modifier.size(9.dp))
            Text(
                text = stringResource(R.string.search_not_found_subtitle),
                textAlign = TextAlign.Center,
                style = textP4medium,
            )
        } else {
            Text(
                text = stringResource(R.string.alert_message_no_internet),
                textAlign = TextAlign.Center,
                style = textP3medium
            )
        }
        // This spacer comes after both branches, so the retry link keeps the same 9 dp gap below
        // whichever message is shown.
        Spacer(modifier = Modifier.size(9.dp))
        Text(
            text = stringResource(R.string.try_again),
            modifier = Modifier.noGlitchClickable {
                onReload()
            },
            textAlign = TextAlign.Center,
            style = textP4medium.copy(
                color = sketcharARBlueColor,
                textDecoration = TextDecoration.Underline
            )
        )
    }
}

/*
 * Supplies a reusable composable that shows the download label from string resources in the
 * textP6medium style.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

internal object DownloadLambda {
    /**
     * Takes no parameters, so what it shows depends only on the string resource and textP6medium.
     */
    val instance = @Composable {
        Text(text = stringResource(id = R.string.contest_entry_download), style = textP6medium)
    }
}

/*
 * Supplies a reusable composable that shows the copy-link title string in textP6medium, looked up
 * from resources during composition.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

internal object CopyLinkLambda {
    /**
     * stringResource reads the current configuration, so the text follows locale changes on
     * recomposition.
     */
    val instance = @Composable {
        Text(text = stringResource(id = R.string.contest_entry_copy_link_title), style = textP6medium)
    }
}

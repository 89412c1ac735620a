/*
 * Supplies a reusable composable that shows the block-entry title string in the textP6medium
 * style.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.ui.textP6medium

internal object BlockEntryLambda {
    /**
     * Created once with the object, so callers share this lambda rather than building a new one
     * each time.
     */
    val instance = @Composable {
        androidx.compose.material3.Text(
            text = stringResource(id = gartevo.sketchar.R.string.block_entry_title),
            style = textP6medium
        )
    }
}

/*
 * Supplies button content: one Text showing the localized collab results tab label in
 * textP5medium, resolved through stringResource so it follows the current configuration's locale.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP5medium

/** Button content showing the localized collab results tab label (textP5medium). */
internal object CollabTabLabelLambda {
    @Composable
    fun render(rowScope: RowScope) {
        Text(
            text = stringResource(R.string.collab_results_tab),
            style = textP5medium
        )
    }
}

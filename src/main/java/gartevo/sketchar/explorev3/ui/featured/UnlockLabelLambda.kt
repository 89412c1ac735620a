/*
 * Supplies button content: one Text showing the localized unlock label in the white
 * textP4mediumWhite style, resolved through stringResource so it follows the current
 * configuration's locale.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP4mediumWhite

/** Button content showing the localized unlock label (textP4mediumWhite). */
internal object UnlockLabelLambda {
    @Composable
    fun render(rowScope: RowScope) {
        Text(
            text = stringResource(R.string.plan_blocked_unlock),
            style = textP4mediumWhite
        )
    }
}

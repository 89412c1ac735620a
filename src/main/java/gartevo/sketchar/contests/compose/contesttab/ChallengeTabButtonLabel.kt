/*
 * Provides a composable, callable only inside a RowScope, that shows the plan_blocked_unlock
 * string resource in the shared textP4mediumWhite style.
 */
package gartevo.sketchar.contests.compose.contesttab

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP4mediumWhite

internal object ChallengeTabButtonLabel {
    @Composable
    fun RowScope.renderButtonLabel() {
        // The string is looked up at composition time, so it follows the current locale.
        Text(
            stringResource(R.string.plan_blocked_unlock),
            style = textP4mediumWhite
        )
    }
}

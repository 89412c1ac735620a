package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP4mediumWhite

/**
 * Label of the unlock button shown when the plan is blocked.
 */
object PlanBlockedLambdas {

    /**
     * Kept in an object so every unlock button reuses this one composable lambda instance.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.plan_blocked_unlock), style = textP4mediumWhite) }
}

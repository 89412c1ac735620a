/*
 * Holds a reusable composable label for a row-scoped button slot; it draws the enter-code banner
 * string as written, without changing its case, in white medium text.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP6mediumWhite

object EnterCodeButtonLambdas {
    val enterCodeButton: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.hub_projects_vr_banner_entercode_button),
            style = getTextP6mediumWhite(),
        )
    }
}

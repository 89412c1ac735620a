/*
 * Holds a reusable composable label for a row-scoped button slot; it draws the activated banner
 * string converted to uppercase, in the white medium text style.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP6mediumWhite

object ActivatedButtonLambdas {
    val activatedButton: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.hub_projects_vr_banner_activated_button)
                .uppercase(),
            style = getTextP6mediumWhite(),
        )
    }
}

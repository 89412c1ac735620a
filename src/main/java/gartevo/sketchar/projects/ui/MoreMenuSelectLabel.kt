/*
 * Shows the localized select entry text of the projects page menu, styled with the shared
 * textP6medium style.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

@Composable fun MoreMenuSelectLabel() {
    Text(
        text = stringResource(id = R.string.hub_projects_page_menu_select),
        style = textP6medium
    )
}

/*
 * Holds reusable composable slots for project menu rows: a label and an icon each for delete and
 * for sync. Delete tints both its text and its icon with the red accent. The sync label also
 * collects NavigationHelper.boughtState and shows a lock image beside its text while that state is
 * false. Each value is a composable lambda, so resources and state are read when a menu row calls
 * it, not when the object is created.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.compose.themeColor
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.accentColorsRedLight
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

object ProjectMenuItems {

    val deleteMenuLabel: @Composable() (() -> Unit) = {
        Text(
            text = stringResource(id = R.string.hub_projects_page_menu_delete),
            style = textP6medium.copy(color = accentColorsRedLight)
        )
    }
    val deleteMenuIcon: @Composable() (() -> Unit) = {
        Icon(painterResource(id = R.drawable.brush_delete_layer), "", tint = accentColorsRedLight)
    }
    val syncMenuLabel: @Composable() (() -> Unit) = {
        Text(text = stringResource(id = R.string.hub_projects_page_menu_sync), style = textP6medium)
        // Lock badge for users without a purchase
        if (!NavigationHelper.boughtState.collectAsState().value)
            ResourceImage(
                resId = R.drawable.canvas_image_lock
            )
    }
    /**
     * The tint comes from the current theme colour in NavContentLocals and is read each time the
     * icon is composed.
     */
    val syncMenuIcon: @Composable() (() -> Unit) = {
        Icon(
            painterResource(id = R.drawable.cloud_sync_icon_success),
            contentDescription = "",
            tint = NavContentLocals.themeColor()
        )
    }

}

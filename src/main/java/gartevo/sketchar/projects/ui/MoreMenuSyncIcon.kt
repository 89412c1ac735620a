/*
 * Draws the cloud sync success drawable as a menu icon.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import gartevo.sketchar.R

@Composable fun MoreMenuSyncIcon() {
    // The black tint replaces the drawable's own colours.
    Icon(painterResource(id = R.drawable.cloud_sync_icon_success), "", tint = Color.Black)
}

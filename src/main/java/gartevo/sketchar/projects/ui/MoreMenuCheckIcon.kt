/*
 * Draws the white checkmark drawable as a menu icon.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import gartevo.sketchar.R

@Composable fun MoreMenuCheckIcon() {
    // Default tint applies, since none is passed.
    Icon(painterResource(id = R.drawable.checkmark_white), "")
}

/*
 * Shows the sync menu label and, while boughtState reports the purchase as not owned, adds a lock
 * image after it.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP6medium

@Composable fun MoreMenuSyncLabel() {
    Text(
        text = stringResource(id = R.string.hub_projects_page_menu_sync),
        style = textP6medium
    )
    // Lock icon while the purchase is not owned
    if (!boughtState.collectAsState().value!!) {
        // Collecting the state recomposes this label when boughtState changes; a null value makes
        // !! throw.
        ImageLoader(resId = R.drawable.canvas_image_lock)
    }
}

/*
 * Draws one square project tile with rounded corners. It shows the project thumbnail, a
 * sync-status badge, a selection check, an area that takes taps and long presses, and, when the
 * stored access level allows it, a three-dots menu with a share entry. Every callback receives
 * data.id, so the caller decides what each gesture does. Children of the Box are drawn in the
 * order they are declared, so the menu button sits on top of the click area.
 */
package gartevo.sketchar.profile.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.ui.ClickAndLongArea
import gartevo.sketchar.ui.extension.crop
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun ProjectItem(
    data: ProfileItem.Project, modifier: Modifier,
    onProjectClick: (Long) -> Unit, onLongClick: (Long) -> Unit, onShareClick: (Long) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .then(modifier)
    ) {
        // A null or blank imageUl is replaced by a fixed fallback string, so ImageLoader always
        // gets a non-null value to load.
        ImageLoader(
            data.imageUl?.takeIf { !it.isNullOrBlank() } ?: "error", Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Projects with the local-only status get no badge at all.
        if (data.syncStatus != SyncHelper.SYNC_STATUS_LOCAL) {
            ImageLoader(
                right = if (SyncHelper.isOnServer(data.syncStatus)) {
                    R.drawable.account_sync_success
                } else if (data.syncStatus == SyncHelper.SYNC_STATUS_ERROR
                    || data.syncStatus != SyncHelper.SYNC_STATUS_PROCESS
                    && data.syncStatus != SyncHelper.SYNC_STATUS_UPLOADING
                ) {
                    R.drawable.account_sync_fail
                } else {
                    R.drawable.account_sync_process
                }, modifier = align(Alignment.TopEnd)
                    .padding(5.dp).size(30.dp)
            )
        }
        // The check uses the same corner, padding and size as the sync badge. It is declared
        // later, so it covers the badge when both are shown.
        if (data.selected) {
            ImageLoader(
                modifier = align(Alignment.TopEnd).padding(5.dp).size(30.dp),
                right = R.drawable.figma_check_blue_selected,
            )
        }
        // A tap goes to onProjectClick and a long press goes to onLongClick, and both pass
        // data.id.
        ClickAndLongArea({
            onProjectClick.invoke(data.id)
        }, {
            onLongClick(data.id)
        })
        // The share menu is only available from access level 3 upwards
        if (Hawk.get("extra_access_lvl", 0) >= 3) {
            // Hawk returns 0 when no level is stored, so the menu stays hidden by default.
            Box(modifier = align(Alignment.TopEnd)) {
                // remember keeps the open flag across recompositions. The flag resets only on
                // dismiss or after the share item is chosen.
                val showMenu = remember { mutableStateOf(false) }
                ImageLoader(
                    R.drawable.figma_three_dots_black_with_bg,
                    modifier = Modifier
                        .padding(9.dp)
                        .size(30.dp),
                    click = {
                        showMenu.value = true
                    }
                )
                DropdownMenu(
                    expanded = showMenu.value,
                    onDismissRequest = { showMenu.value = false },
                    modifier = Modifier
                        .background(Color.White)
                        .crop(bottom = 8.dp)
                        .clip(RoundedCornerShape(8.dp))
                ) {
                    DropdownMenuItem(
                        text = { Text("Open share") },
                        onClick = {
                            onShareClick.invoke(data.id)
                            showMenu.value = false
                        }
                    )
                }
            }
        }
    }
}

/*
 * Draws one square gallery tile: a rounded, gray-backed box whose photo fills it, cropped, with
 * badges in the top-end corner and a click area on top. Layers are drawn in declaration order. So
 * the selection check covers the sync badge, and the click area, added last, lies over everything
 * and reports taps and long presses with the item's id.
 */
package gartevo.sketchar.profile.photogallery.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.ui.ClickAndLongArea
import gartevo.sketchar.ui.gray11
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun GalleryItem(
    data: ProfileItem.Media,
    modifier: Modifier,
    onProjectClick: (Long) -> Unit,
    onLongClick: (Long) -> Unit,
) = Box(
    modifier = modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .clip(RoundedCornerShape(16.dp))
        .background(gray11),
    contentAlignment = Alignment.TopStart,
) {
    // A null or blank path is replaced by the literal "error", so the loader never receives an
    // empty model.
    ImageLoader(
        imgModel = data.imageUl?.takeIf { it.isNotBlank() } ?: "error",
        modifier = Modifier.fillMaxSize(),
        scale = ContentScale.Crop
    )
    // Items whose status is local get no sync badge at all.
    if(data.syncStatus != SyncHelper.SYNC_STATUS_LOCAL) {
        // On server gives the success icon and error gives the fail icon. Process or uploading
        // gives the progress icon, and any other status also falls back to the fail icon.
        ImageLoader(
            imgModel =
            if (SyncHelper.isOnServer(data.syncStatus))
                R.drawable.account_sync_success else
                if(data.syncStatus == SyncHelper.SYNC_STATUS_ERROR) R.drawable.account_sync_fail else
                    if(data.syncStatus == SyncHelper.SYNC_STATUS_PROCESS || data.syncStatus == SyncHelper.SYNC_STATUS_UPLOADING)
                        R.drawable.account_sync_process else
                        R.drawable.account_sync_fail
            ,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(5.dp)
                .size(30.dp)
        )
    }
    // It has the same alignment, padding and size as the sync badge, so a selected tile shows the
    // check in place of that badge.
    if(data.selected)
        ImageLoader(
            imgModel =
                R.drawable.figma_check_blue_selected
            ,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(5.dp)
                .size(30.dp)
        )
    // Both callbacks receive the local id, not serverId.
    ClickAndLongArea(
        modifier=this,
        onClick = {onProjectClick(data.id)},
        onLongClick = {onLongClick(data.id)}
    )
}

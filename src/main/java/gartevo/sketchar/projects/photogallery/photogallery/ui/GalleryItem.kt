/*
 * Draws one square gallery tile: the item's image is cropped to fill a gray tile with 16 dp
 * rounded corners, a badge may sit in the top-right corner, and a click area on top sends taps and
 * long presses back with the item's id. The badge is chosen by priority: the selected checkbox
 * first, then the unselected checkbox while selection is possible, then a sync-status icon.
 */
package gartevo.sketchar.projects.photogallery.photogallery.ui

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
import gartevo.sketchar.base.SyncUtils
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.shared.ui.ClickAndLongArea
import gartevo.sketchar.shared.ui.gray11
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun GalleryItem(data: DataListItem.Media, modifier: Modifier, onProjectClick: (Long) -> Unit, onLongClick: (Long) -> Unit) {
    Box(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(gray11)
    ) {
        // IMAGE
        ImageLoader(
            if (data.imageUl.isNullOrBlank()) "error" else data.imageUl,
            Modifier
                .fillMaxSize(),
            scale = ContentScale.Crop
        )

        // At most one badge is shown. A selected or selectable item therefore hides its sync icon.
        if (data.selected) {
            ImageLoader(
                R.drawable.checkbox_gray,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .size(30.dp)
            )
        } else if (data.readyToSelect) {
            ImageLoader(
                R.drawable.checkbox_gray_unselected,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .size(30.dp)
            )
        } else if (data.syncStatus != SyncHelper.SYNC_STATUS_LOCAL) {
            // Items with the local status get no badge. A status that is on the server, an error,
            // or processing/uploading picks a matching icon. Any other status falls through to the
            // fail icon, and this badge uses 9 dp padding instead of 5.
            ImageLoader(
                if (SyncUtils.isOnServer(data.syncStatus)){
                    R.drawable.cloud_sync_icon_success
                } else if (data.syncStatus == SyncHelper.SYNC_STATUS_ERROR){
                    R.drawable.cloud_sync_icon_fail
                } else if (data.syncStatus == SyncHelper.SYNC_STATUS_PROCESS || data.syncStatus == SyncHelper.SYNC_STATUS_UPLOADING) {
                    R.drawable.loader
                } else{
                    R.drawable.cloud_sync_icon_fail
                },
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(9.dp)
                    .size(30.dp)
            )
        }

        // It is declared last, so it is drawn above the image and badge and receives the touches.
        ClickAndLongArea(
            onProCLicked = { onProjectClick(data.id) },
            onLongClicked = { onLongClick(data.id) }
        )

    }
}

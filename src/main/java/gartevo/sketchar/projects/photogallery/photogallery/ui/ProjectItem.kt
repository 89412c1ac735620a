/*
 * Draws one square gallery tile for a sync item: the image fills a rounded box with a gray
 * background, at most one badge sits in the top-end corner, and a transparent click area on top
 * reports taps and long presses with the item's id. The badge shows selection state first, and
 * shows sync status only when the item is neither selected nor ready to select.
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.shared.ui.ClickAndLongArea
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun ProjectItem(
    data: FeedItem.SyncItem,
    modifier: Modifier,
    onProjectClick: (id: Long) -> Unit,
    onLongClick: (id: Long) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(SketcharColors.gray11)
            .semantics { testTag = "gallery_item_${data.id}" }
    ) {
        // A null or blank URL is swapped for a fixed non-empty string, so ImageContent always
        // receives a non-blank value.
        val imageUrl = if (data.imageUl.isNullOrBlank()) "error" else data.imageUl

        ImageContent(
            data = imageUrl,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Only one badge is drawn, chosen in this order: selected, then ready to select, then any
        // sync status other than local; a local item outside selection mode gets no badge.
        if (data.selected) {
            ResourceImage(
                R.drawable.checkbox_gray,
                Modifier
                    .padding(5.dp)
                    .size(30.dp)
                    .align(Alignment.TopEnd)
            )
        } else if (data.readyToSelect) {
            ResourceImage(
                R.drawable.checkbox_gray_unselected,
                Modifier
                    .padding(5.dp)
                    .size(30.dp)
                    .align(Alignment.TopEnd),
            )
        } else if (data.syncStatus != SyncHelper.SYNC_STATUS_LOCAL) {
            ResourceImage(
                when {
                    // Downloaded statuses are checked first, so the error, process and uploading
                    // branches apply only when isDownloadedStatus returns false.
                    SyncHelper.isDownloadedStatus(data.syncStatus) -> R.drawable.cloud_sync_icon_success
                    data.syncStatus == SyncHelper.SYNC_STATUS_ERROR -> R.drawable.cloud_sync_icon_fail
                    // Process and uploading both show the loader, and any status not matched above
                    // falls through to the fail icon.
                    data.syncStatus == SyncHelper.SYNC_STATUS_PROCESS || data.syncStatus == SyncHelper.SYNC_STATUS_UPLOADING -> R.drawable.loader
                    else -> R.drawable.cloud_sync_icon_fail
                },
                Modifier
                    .padding(9.dp)
                    .size(30.dp)
                    .align(Alignment.TopEnd)
            )
        }

        // Declared last so it sits above the image and badge in the Box and receives the clicks.
        ClickAndLongArea(
            onProCLicked = { onProjectClick(data.id) },
            onLongClicked = { onLongClick(data.id)})
    }
}

/*
 * Draws one square, rounded project tile for a feed grid, along with the dropdown menu rows it can
 * show. ProjectItem layers several things inside a Box: the cropped preview image, at most one
 * top-right status badge, optional debug text, a click and long-click area, and, outside selection
 * mode, a three-dots button. Each callback receives the item's id. The three-dots button owns a
 * remembered Boolean, which it passes to ExpandableMenu and then to ActionButton; each of them
 * sets it back to false on dismiss or after reporting a click. ShareMenuItem and ProjectActionItem
 * are further menu rows that follow the same close-after-click pattern.
 */
package gartevo.sketchar.projects.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncStatus
import gartevo.sketchar.account.compose.iconTintColor
import gartevo.sketchar.account.compose.menuItemBackgroundColor
import gartevo.sketchar.account.compose.themeColor
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.shared.ui.ClickAndLongArea
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.textP6mediumThemed

@Composable
fun ProjectItem(
    data: FeedItem.TimestampedItem,
    modifier: Modifier,
    onProjectClick: (projectId: Long) -> Unit,
    onLongClick: (projectId: Long) -> Unit,
    onShareClick: (projectId: Long) -> Unit
) {
    // The caller's modifier is chained after the 1:1 ratio and the 16 dp clip, so any background
    // or border it adds is clipped to the rounded corners. The test tag is the item's id as text.
    Box(
        Modifier
            .fillMaxSize()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .then(modifier)
            .semantics { testTag = data.id.toString() },
        contentAlignment = Alignment.Center
    ) {
        // A null or blank URL is replaced by the literal "error", so ImageContent always receives
        // a non-blank string.
        ImageContent(
            if(!data.imageUl.isNullOrBlank()) data.imageUl else "error",
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            size = 240.dp)

        // Only one badge is drawn, chosen in priority order: the checked box, then the empty box
        // while selection mode is on, then a sync icon for any status other than local. For
        // example, a selected item that is also uploading shows only the checked box.
        if (data.selected)
            ResourceImage(R.drawable.checkbox_gray,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .size(30.dp)
            )
        else if(data.readyToSelect) {
            ResourceImage(R.drawable.checkbox_gray_unselected,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .size(30.dp)
            )
        }else if(data.syncStatus != SyncStatus.SYNC_STATUS_LOCAL) {
            ImageContent(
                when {
                    // Downloaded statuses map to the success icon, processing or uploading map to
                    // the loader, and error or any other status falls through to the fail icon.
                    // The extra 35 dp end padding moves the icon left, beside the three-dots
                    // button in the same corner.
                    SyncStatus.isDownloadedStatus(data.syncStatus) -> R.drawable.cloud_sync_icon_success
                    data.syncStatus == SyncStatus.SYNC_STATUS_ERROR -> R.drawable.cloud_sync_icon_fail
                    data.syncStatus == SyncStatus.SYNC_STATUS_PROCESS || data.syncStatus == SyncStatus.SYNC_STATUS_UPLOADING -> R.drawable.loader
                    else -> R.drawable.cloud_sync_icon_fail
                },
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp)
                    .padding(end = 35.dp)
                    .size(30.dp)
            )
        }

        // The label is shown only when debugInfo is non-null, as white text on a 60% black chip in
        // the bottom-left corner.
        data.debugInfo?.let {
            Text(it,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(6.dp)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                style = textP6mediumThemed.copy(color = Color.White)
            )
        }

        // This area is declared after the image, badge and debug text, so it is drawn above them.
        // The three-dots button is declared later still, so it lies on top of this area and gets
        // its taps first.
        ClickAndLongArea(
            onProCLicked = { onProjectClick(data.id) },
            onLongClicked = { onLongClick(data.id) })

        // In selection mode the menu button is hidden, which leaves the top-right corner to the
        // checkbox alone.
        if(!data.readyToSelect && !data.selected) {
            Box(Modifier.align(Alignment.TopEnd)) {
                // The open flag survives recomposition of this tile and starts closed. The same
                // MutableState object is handed to the menu, so the button opens it and the menu
                // rows close it.
                var expanded = remember { mutableStateOf(false) }
                ResourceImage(R.drawable.threedots_white,
                    Modifier
                        .padding(9.dp)
                        .size(30.dp)
                        .semantics { testTag = data.id.toString() },
                    { expanded.value = true }
                )
                ExpandableMenu(expanded = expanded, onShareClick, data)
            }
        }
    }
}

@Composable
fun ExpandableMenu(
    expanded: MutableState<Boolean>,
    onShareClick: (projectId: Long) -> Unit,
    data: FeedItem.TimestampedItem
) {
    // Visibility follows expanded.value, and a tap outside the menu or a back press resets it to
    // false.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier
            .background(NavContentLocals.themeColor())
            .clip(RoundedCornerShape(8.dp))
            .padding(8.dp)
    ) {
        ActionButton(onShareClick = onShareClick, data = data, expanded = expanded)
    }
}

@Composable
fun ActionButton(
    onShareClick: (projectId: Long) -> Unit,
    data: FeedItem.TimestampedItem,
    expanded: MutableState<Boolean>
) {
    // The click reports the id first and then closes the menu. All six MenuItemColors slots,
    // covering text and icon colours in both enabled and disabled states, are set to the theme
    // colour.
    DropdownMenuItem(
        text = {
            Text(
                stringResource(R.string.share),
                style = textP6mediumThemed
            ) }, onClick = {
            onShareClick(data.id)
            expanded.value = false
        },
        modifier = Modifier.background(NavContentLocals.menuItemBackgroundColor()),
        trailingIcon = {
            Icon(
                painter = painterResource(R.drawable.share),
                contentDescription = "",
                tint = NavContentLocals.iconTintColor()
            )
        },
        colors = MenuItemColors(
            NavContentLocals.themeColor(),
            NavContentLocals.themeColor(),
            NavContentLocals.themeColor(),
            NavContentLocals.themeColor(),
            NavContentLocals.themeColor(),
            NavContentLocals.themeColor()
        )
    )
}

@Composable
fun ShareMenuItem(
    title: Int,
    icon: Int,
    onShareClick: (projectId: Long) -> Unit,
    data: FeedItem.TimestampedItem,
    expanded: MutableState<Boolean>
) {
    // Behaves like ActionButton, but the title and icon are resource ids supplied by the caller.
    // No background or colour overrides are set, so the default item colours apply.
    DropdownMenuItem(
        text = {
            Text(
                stringResource(title),
                style = textP6mediumThemed
            ) }, onClick = {
            onShareClick(data.id)
            expanded.value = false
        },
        trailingIcon = {
            Icon(
                painter = painterResource(icon),
                contentDescription = "",
                tint = NavContentLocals.iconTintColor()
            )
        }
    )
}

@Composable
fun ProjectActionItem(
    onUiEvent: (ProjectEvent) -> Unit,
    data: FeedItem.TimestampedItem,
    expanded: MutableState<Boolean>
) {
    // Instead of passing an id, this row sends ProjectEvent.OpenProject carrying the whole item,
    // then closes the menu.
    DropdownMenuItem(
        text = {
            Text(
                stringResource(R.string.project_action),
                style = textP6mediumThemed
            )
        }, onClick = {
            onUiEvent(ProjectEvent.OpenProject(data))
            expanded.value = false
        },
        trailingIcon = {
            Icon(
                painter = painterResource(R.drawable.project_action),
                contentDescription = "",
                tint = NavContentLocals.iconTintColor()
            )
        }
    )
}

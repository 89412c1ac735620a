/*
 * Draws a horizontally scrolling header row with one pill-shaped tab per entry of the tabs list
 * and a sync-status icon for any entry whose resolved title id equals R.string.error.
 * ProjectsTabbarHeaders reads the selected tab, the purchase flag and the sync state, and hands
 * each text tab to ProfileTabbarHeader. Taps on either kind of entry go back through tabSelected.
 * When the selection changes, the matching tab scrolls into view using the x offset it recorded at
 * its last layout.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.boughtState
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.base.SyncUtils
import gartevo.sketchar.base.L
import gartevo.sketchar.projects.ProjectTab as ProjectsTabs
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun ProjectsTabbarHeaders(
    tabs: SnapshotStateList<ProjectsTabs>,
    selectedTab: State<ProjectsTabs>,
    tabSelected: (tab: ProjectsTabs) -> Unit,
    syncState: State<Int>,
    modifier: Modifier = Modifier
) {
    // One scroll state is shared by the horizontalScroll modifier and every tab's scroll effect,
    // so all of them move the same row.
    val scrollState = rememberScrollState()
    Row(
        Modifier
            .fillMaxWidth()
            .topBarPadding()
            .height(45.dp)
            .then(modifier)
            .background(grayExtraLite4)
            .horizontalScroll(scrollState),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // State remembered inside this loop is tied to the item's position, so if the list changes
        // order, a remembered offset stays with the index, not with the tab.
        tabs.forEachIndexed { idx, tab ->
            val tabName = when (tab) {
                ProjectsTabs.Gallery -> R.string.hub_projects_page_filter_gallery
                ProjectsTabs.Projects -> R.string.header_my_projects
                ProjectsTabs.ARPhotoes -> R.string.hub_projects_page_filter_arphotos
                ProjectsTabs.Timelapses -> R.string.hub_projects_page_filter_timelapses
                ProjectsTabs.VR -> R.string.hub_projects_page_filter_vr
            }
            // The VR tab is never locked; every other tab shows a lock while boughtState is false.
            val isLocked = when (tab) {
                ProjectsTabs.VR -> false
                else -> !boughtState.value
            }
            if (tabName != R.string.error) {
                // Starts at 0f, so a scroll requested before this tab's first layout goes to the
                // start of the row.
                val xOfElement = remember { mutableStateOf(0f) }
                // scroll the selected tab into view
                LaunchedEffect(selectedTab.value) {
                    // Every tab starts this effect again when the selection changes, but only the
                    // tab that matches scrolls the row.
                    if (selectedTab.value == tab) {
                        scrollState.animateScrollTo(xOfElement.value.toInt())
                    }
                }
                val isSelected = selectedTab.value == tabs[idx]
                ProfileTabbarHeader(
                    titleId = tabName,
                    isSelected = isSelected,
                    isLocked = isLocked,
                    modifier = Modifier
                        .padding(start = if (idx == 0) 20.dp else 0.dp)
                        .onGloballyPositioned {
                            // Subtracting the tab's own width makes the target one tab width left
                            // of its left edge, so part of the previous tab stays visible: a tab
                            // at x=300 with width 120 scrolls to 180.
                            xOfElement.value = it.positionInParent().x - it.size.width
                        },
                    onTabClicked = {
                        tabSelected(tabs[idx])
                    })
            } else {
                // sync status indicator
                val icon = when {
                    // isOnServer is checked first, so it wins over any other status match; LOCAL
                    // also shows the success icon, and unknown values fall through to the fail
                    // icon.
                    SyncUtils.isOnServer(syncState.value) -> R.drawable.account_sync_success
                    syncState.value == SyncHelper.SYNC_STATUS_ERROR -> R.drawable.account_sync_fail

                    syncState.value == SyncHelper.SYNC_STATUS_PROCESS || syncState.value == SyncHelper.SYNC_STATUS_UPLOADING -> R.drawable.account_sync_process
                    syncState.value == SyncHelper.SYNC_STATUS_LOCAL -> R.drawable.account_sync_success
                    else -> R.drawable.account_sync_fail
                }
                // Runs on every recomposition of this branch, not only when the sync state
                // changes.
                L.d("synccState", syncState.value.toString())
                // Tapping the icon selects its own entry through the same callback as the text
                // tabs.
                ImageLoader(
                    icon,
                    Modifier
                        .padding(start = 20.dp)
                        .size(35.dp),
                    onClick = {
                        tabSelected(tab)
                    }
                )
            }
        }

    }
}

@Composable
fun ProfileTabbarHeader(
    titleId: Int,
    isSelected: Boolean,
    isLocked : Boolean,
    modifier: Modifier,
    onTabClicked: () -> Unit
) {
    val bgColor = if (isSelected) Color.White else Color.Transparent
    // The background comes before the 12dp padding, so the rounded pill covers the padding around
    // the text.
    Row(
        modifier = modifier
            .padding(top = 5.dp)
            .height(46.dp)
            .background(
                bgColor,
                RoundedCornerShape(30.dp)
            )
            .padding(12.dp)
            .noGlitchClickable { onTabClicked() },
        verticalAlignment = Alignment.Top
    ) {
        // Selected tabs get a white pill with black text; unselected tabs keep a transparent
        // background with grayMedium5 text.
        val color = if (isSelected) Color.Black else grayMedium5
        Text(
            stringResource(titleId),
            Modifier
                .align(Alignment.CenterVertically),
            style = textP4medium.copy(color = color)
        )
        // The lock icon comes after the title with a 6dp gap and keeps the Row's top alignment,
        // while the text is centred on its own.
        if(isLocked) {
            Spacer(Modifier.size(6.dp))
            Icon(painter = painterResource(id = R.drawable.canvas_image_lock), contentDescription = "", tint = grayMedium5)
        }
    }

}

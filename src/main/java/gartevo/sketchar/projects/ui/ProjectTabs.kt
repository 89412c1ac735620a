/*
 * Draws the horizontally scrolling tab strip of the projects screen. ProjectTabRow gives each
 * ProjectTab in the list a title string and a lock flag, then draws it through ProjectTabItem or,
 * for the error title, as a sync status image. Selection comes in through selectedTab and goes out
 * through tabSelected; the row never changes selection itself. Each tab records its x offset once
 * it is laid out, and when selectedTab changes, the matching tab scrolls the shared scroll state
 * to that offset.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncStatus
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.projects.ProjectTab
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Renders one tab as a rounded pill with a text title and, when canvasLocked is true, a lock icon;
 * clicks go through throttledClickable to onTabClicked.
 */
@Composable
fun ProjectTabItem(
    title: Int,
    selected: Boolean,
    canvasLocked: Boolean,
    modifier: Modifier,
    onTabClicked: () -> Unit,
) {
    val color = if (selected) NavContentLocals.themeOnSurfaceColor() else Color.Transparent
    // The order matters: the 5dp top padding sits outside the pill, the 46dp height and 30%
    // rounded background make up the pill, and the 12dp padding after the background insets the
    // text inside it.
    val itemModifier = modifier
        .padding(top = 5.dp)
        .height(46.dp)
        .background(color, RoundedCornerShape(30))
        .padding(12.dp)
        .throttledClickable { onTabClicked() }
    Row(modifier = itemModifier) {
        val textStyle = getTextP4mediumThemed()
        // Selected tabs use the primary text color on the highlighted pill; other tabs use the
        // secondary color on a transparent background.
        val textColor = if (selected) {
            NavContentLocals.currentNavLocal.textPrimary
        } else {
            NavContentLocals.currentNavLocal.textSecondary
        }
        Text(
            text = stringResource(title),
            modifier = Modifier.align(Alignment.CenterVertically),
            style = textStyle.copy(color = textColor),
        )
        // The lock icon follows the title after a 6dp gap and is tinted with the theme surface
        // color.
        if (canvasLocked) {
            Spacer(Modifier.width(6.dp))
            Icon(
                painter = painterResource(R.drawable.canvas_image_lock),
                contentDescription = "",
                tint = NavContentLocals.themeSurfaceColor(),
            )
        }
    }
}

/**
 * Tabs appear in list order, and only index 0 gets a 20dp start padding.
 */
@Composable
fun ProjectTabRow(
    tabs: SnapshotStateList<ProjectTab>,
    selectedTab: State<ProjectTab>,
    tabSelected: (ProjectTab) -> Unit,
    syncState: State<Int>,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    // The caller's modifier is applied after the inset padding and the 45dp height but before the
    // background and the scroll, so the themed background does not paint the top inset area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .topInsetPadding(true)
            .height(45.dp)
            .then(modifier)
            .background(NavContentLocals.themeColorFromEditor(), RectangleShape)
            .horizontalScroll(scrollState),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, tab ->
            val stringId = when (tab) {
                ProjectTab.Gallery -> R.string.hub_projects_page_filter_gallery
                ProjectTab.Projects -> R.string.header_my_projects
                ProjectTab.ARPhotoes -> R.string.hub_projects_page_filter_arphotos
                ProjectTab.Timelapses -> R.string.hub_projects_page_filter_timelapses
                ProjectTab.VR -> R.string.hub_projects_page_filter_vr
            }
            // Every tab except VR shows the lock while NavigationHelper.boughtState.value is
            // false; once it is true, no tab is locked.
            val canvasLocked = when (tab) {
                ProjectTab.Gallery -> !NavigationHelper.boughtState.value
                ProjectTab.Projects -> !NavigationHelper.boughtState.value
                ProjectTab.ARPhotoes -> !NavigationHelper.boughtState.value
                ProjectTab.Timelapses -> !NavigationHelper.boughtState.value
                ProjectTab.VR -> false
            }
            // A tab titled with the error string shows the sync status icon instead of a title.
            if (stringId != R.string.error) {
                // Keyed on the tab, so the offset starts again at 0 if a different tab takes this
                // slot; it stays 0 until the first layout pass reports a position.
                val tabOffset = remember(tab) { mutableFloatStateOf(0.0f) }
                // This effect restarts in every tab whenever the selection changes, but only the
                // newly selected tab scrolls. For example, selecting a tab laid out at x = 300
                // animates the row's scroll to 300 px.
                LaunchedEffect(selectedTab.value) {
                    if (selectedTab.value == tab) {
                        scrollState.animateScrollTo(tabOffset.floatValue.toInt())
                    }
                }
                val isSelected = selectedTab.value == tabs[index]
                val tabModifier = Modifier
                    .padding(start = if (index == 0) 20.dp else 0.dp)
                    .semantics {
                        selected = isSelected
                        // Exposes the selection state and the tab's enum name for accessibility
                        // and for lookup in UI tests.
                        testTag = tab.name
                    }
                    .onGloballyPositioned { tabOffset.floatValue = it.positionInParent().x }
                ProjectTabItem(
                    stringId,
                    isSelected,
                    canvasLocked,
                    tabModifier,
                    { tabSelected(tabs[index]) },
                )
            } else {
                TimberLogger.logDebug("synccState", syncState.value.toString())
                // Downloaded statuses are checked first and, like SYNC_STATUS_LOCAL, show the
                // success icon; ERROR shows the fail icon; PROCESS and UPLOADING show the
                // in-progress icon; any other value falls back to the fail icon.
                val id = when {
                    SyncStatus.isDownloadedStatus(syncState.value) -> R.drawable.account_sync_success
                    syncState.value == SyncStatus.SYNC_STATUS_ERROR -> R.drawable.account_sync_fail
                    syncState.value == SyncStatus.SYNC_STATUS_PROCESS ||
                        syncState.value == SyncStatus.SYNC_STATUS_UPLOADING -> R.drawable.account_sync_process
                    syncState.value == SyncStatus.SYNC_STATUS_LOCAL -> R.drawable.account_sync_success
                    else -> R.drawable.account_sync_fail
                }
                // Clicking the sync icon reports this tab through tabSelected, the same as a
                // normal tab click.
                ResourceImage(
                    id,
                    Modifier
                        .padding(start = 20.dp)
                        .width(35.dp),
                    { tabSelected(tab) },
                )
            }
        }
    }
}

/*
 * Draws the profile header's tab strip. TabRow turns each entry of tabs into a TabItem labelled
 * from that tab's string resource, or into a sync status icon when the resource is R.string.error.
 * Both report clicks through tabSelected. The selected tab arrives as State, so a change
 * recomposes the row and restarts every tab's LaunchedEffect, and the newly selected tab scrolls
 * the row to the position it recorded during layout. TabItem renders one pill-shaped label,
 * drawing a star character in a smaller raised style and optionally appending a lock icon.
 */
package gartevo.sketchar.profile.ui.header

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.account.compose.headerBackground
import gartevo.sketchar.account.compose.lockIconTint
import gartevo.sketchar.account.compose.tabSelectedBackground
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.isTablet
import gartevo.sketchar.navigation.content.tabletMaxWidth
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun TabRow(
    tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    selectedTab: State<ProfileViewModel.ProfileTab>,
    tabSelected: (ProfileViewModel.ProfileTab) -> Unit,
    syncState: State<Int>,
    modifier: Modifier = Modifier
) {
    // One scroll state is shared by all tabs, so any tab's effect can move the whole row.
    val scrollState = rememberScrollState()
    val isTablet = isTablet()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .topInsetPadding(true)
            .height(45.dp)
            .then(modifier)
            .background(SketcharTheme.headerBackground)
    ) {

        // On tablets the row is capped at tabletMaxWidth and centred in the full-width box.
        // Elsewhere it fills the width. It scrolls horizontally in both cases once its tabs are
        // wider than that.
        Row(
            modifier = (if (isTablet) Modifier.widthIn(max = tabletMaxWidth) else Modifier.fillMaxWidth())
                .align(Alignment.Center)
                .horizontalScroll(scrollState),
            verticalAlignment = Alignment.CenterVertically
        ) {
            tabs.forEachIndexed { index, mTab ->
                val tabNameRes = when(mTab){
                    ProfileViewModel.ProfileTab.PublicEntries -> R.string.profile_public_title
                    ProfileViewModel.ProfileTab.Collabs -> R.string.collabs_tab
                    ProfileViewModel.ProfileTab.Sets -> R.string.profile_sets_title
                    ProfileViewModel.ProfileTab.About -> R.string.about_title
                }
                // A tab whose label resource is R.string.error gets no text item; the sync icon
                // below is drawn in its place.
                if(tabNameRes != R.string.error){

                    // horizontal position of this tab inside the scrolling row
                    val tabOffset = remember(mTab) { mutableFloatStateOf(0f) }
                    // Keyed on the selected value, so every tab's effect restarts on each
                    // selection change, but only the selected tab's effect scrolls.
                    LaunchedEffect(selectedTab.value) {
                        if (selectedTab.value == mTab) {
                            // Scrolls so the tab's recorded x becomes the scroll offset. For
                            // example, a tab recorded at 300 px scrolls the row to 300. If layout
                            // has not reported yet, the value is still 0f and the row scrolls to
                            // its start.
                            scrollState.animateScrollTo(tabOffset.floatValue.toInt())
                        }
                    }

                    // The lock icon is never shown here because followed is always false. Only the
                    // first tab gets 20dp of start padding, which keeps the strip's leading edge
                    // away from the screen border.
                    TabItem(
                        tabNameRes = tabNameRes,
                        selected = (selectedTab.value == tabs[index]),
                        followed = false,
                        modifier = Modifier
                            .padding(
                                start = if(index == 0) 20.dp else 0.dp,
                            )
                            .onGloballyPositioned {
                                tabOffset.floatValue = it.positionInParent().x
                            },
                        onTabClicked =  {
                            tabSelected(tabs[index])
                        }
                    )

                } else {
                    // The checks run in order, so a downloaded status shows success before any
                    // other comparison is made. Local status also shows success, both process and
                    // uploading show the process icon, and error or any unknown value shows the
                    // fail icon.
                    TimberLogger.logDebug("synccState", syncState.value.toString())
                    //resolve sync image
                    val syncImageRes =
                        when{
                            SyncHelper.isDownloadedStatus(syncState.value) ->
                                R.drawable.account_sync_success
                            syncState.value == SyncHelper.SYNC_STATUS_ERROR ->
                                R.drawable.account_sync_fail
                            syncState.value == SyncHelper.SYNC_STATUS_PROCESS ||
                                    syncState.value == SyncHelper.SYNC_STATUS_UPLOADING ->
                                R.drawable.account_sync_process
                            syncState.value == SyncHelper.SYNC_STATUS_LOCAL ->
                                R.drawable.account_sync_success
                            else -> {
                                R.drawable.account_sync_fail
                            }
                        }

                    // Tapping the sync icon selects the same tab entry it replaced, through the
                    // same tabSelected callback the text tabs use.
                    ResourceImage(
                        resId = syncImageRes,
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .size(35.dp),
                        onClick = {
                            tabSelected(mTab)
                        },

                        )

                }

            }
        }
    }
}

/**
 * Renders one tab label and optionally a lock icon. Its colours and background depend only on
 * selected, and clicks are throttled before onTabClicked runs.
 */
@Composable
fun TabItem(
        @StringRes tabNameRes: Int,
        selected: Boolean,
        followed :Boolean,
        modifier: Modifier,
        onTabClicked: () -> Unit
    ) {

    // The background is applied before the 12dp horizontal padding, so the rounded selected pill
    // also covers that padding. Unselected tabs get a transparent background.
    Row(
        modifier = modifier
            .height(46.dp)
            .background(
                if (selected) SketcharTheme.tabSelectedBackground else Color.Transparent,
                RoundedCornerShape(30.dp)
            )
            .padding(horizontal = 12.dp)
            .throttledClickable { onTabClicked() },
        verticalAlignment = Alignment.CenterVertically
    ) {

        val text = stringResource(id = tabNameRes)

        val color = if (selected) SketcharTheme.colors.textPrimary else SketcharTheme.colors.textSecondary

        // a star in the title is drawn smaller and slightly raised
        val starOccurrence = text.indexOf('\u2605', startIndex = 0)
        // Only the text before the first star is kept and trimmed, then a spaced star follows at
        // 14sp, raised 2dp. For example, "Sets ★" becomes "Sets" plus " ★". Any text after the
        // first star is not displayed.
        if(starOccurrence >= 0){
            val beforeStar = text.substring(startIndex = 0, endIndex = starOccurrence)
            Text(
                text = beforeStar.trim(),
                style = textP4medium.copy(color = color)
            )
            Text(
                text = " \u2605",
                modifier = Modifier.offset(y = (-2).dp),
                style = textP4medium.copy(color = color, fontSize = 14.sp)
            )
        } else {
            Text(
                text = text,
                style = textP4medium.copy(color = color)
            )
        }
        // When followed is true, a 6dp gap and the lock drawable follow the label. The icon has an
        // empty content description and is tinted with lockIconTint.
        if(followed){

            Spacer(modifier = Modifier.size(6.dp))
            Icon(
                painter = painterResource(id = R.drawable.canvas_image_lock),
                contentDescription = "",
                tint = SketcharTheme.lockIconTint
            )
        }
    }
}

/*
 * Draws the profile screen's horizontally scrolling tab strip, turning each ProfileTab into a
 * string-titled pill that reports clicks through tabSelected. Every tab records its own x position
 * once laid out, and whenever selectedTab changes, the tab that matches scrolls the shared
 * scrollState toward that position. A branch that shows a sync-status icon picks a drawable from
 * syncState. ProfileTabbarHeader draws one pill, styled from isSelected, with a smaller raised
 * star for titles that contain one.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.SyncHelper
import gartevo.sketchar.base.SyncUtils
import gartevo.sketchar.base.L
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun ProfileTabbarHeaders(
    tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    selectedTab: State<ProfileViewModel.ProfileTab>,
    tabSelected: (tab: ProfileViewModel.ProfileTab) -> Unit,
    syncState: State<Int>,
    modifier: Modifier = Modifier
) {
    val scrollState = rememberScrollState()

    // The background comes before horizontalScroll, so the gray band stays still while the tabs
    // scroll over it; the caller's modifier goes in after the fixed 45dp height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .topBarPadding()
            .height(45.dp)
            .then(modifier)
            .background(grayExtraLite4)
            .horizontalScroll(scrollState),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, it ->
            val title = when (it) {
                // The when has no else, so these four branches are the only ProfileTab values and
                // each maps to its title resource.
                ProfileViewModel.ProfileTab.PublicEntries -> R.string.profile_public_title
                ProfileViewModel.ProfileTab.Sets -> R.string.profile_sets_title
                ProfileViewModel.ProfileTab.About -> R.string.about_title
                ProfileViewModel.ProfileTab.Collabs -> R.string.collabs_tab
            }
            if (title != R.string.error) {
                // The remembered position is tied to this tab's place in the loop, so reordering
                // tabs moves positions with their slots, not with the tabs.
                val xOfElement = remember { mutableStateOf(0f) }
                // Keyed on the selected value, each tab's effect restarts on every change, but
                // only the matching tab scrolls; before the first layout pass its stored x is
                // still 0.
                LaunchedEffect(selectedTab.value) {
                    if (selectedTab.value == it) {
                        scrollState.animateScrollTo(
                            xOfElement.value.toInt()
                        )
                    }
                }
                ProfileTabbarHeader(
                    title,
                    selectedTab.value == tabs[index],
                    false,
                    modifier = Modifier
                        .padding(
                            start = if (index == 0) {
                                20.dp
                            } else {
                                0.dp
                            }
                        )
                        .onGloballyPositioned {
                            // The target is one tab-width left of the tab: a tab at x=300 with
                            // width 100 gives 200, so the tab lands 100px from the left edge. For
                            // the first tab the value goes negative, and the scroll position
                            // cannot drop below 0, so the strip stays at its start.
                            xOfElement.value =
                                (it.positionInParent().x - it.size.width)
                        }
                ) {
                    tabSelected(tabs[index])
                }
            } else {
                val icon: Int = run {
                    // This logs the sync state every time this branch recomposes.
                    L.d("synccState", syncState.value.toString())
                    when {
                        // The checks run in order, so a state that isOnServer accepts shows
                        // success even if it also equals one of the constants below. Unmatched
                        // values fall through to the fail icon.
                        SyncUtils.isOnServer(syncState.value) -> {
                            R.drawable.account_sync_success
                        }
                        syncState.value == SyncHelper.SYNC_STATUS_ERROR -> R.drawable.account_sync_fail
                        syncState.value == SyncHelper.SYNC_STATUS_PROCESS ||
                            syncState.value == SyncHelper.SYNC_STATUS_UPLOADING -> {
                            R.drawable.account_sync_process
                        }
                        // A local-only state shares the success icon with a state already on the
                        // server.
                        syncState.value == SyncHelper.SYNC_STATUS_LOCAL -> {
                            R.drawable.account_sync_success
                        }
                        else -> R.drawable.account_sync_fail
                    }
                }
                val imageModifier = Modifier
                    .padding(start = 20.dp)
                    .size(35.dp)
                ImageLoader(
                    icon,
                    imageModifier,
                    {
                        tabSelected(it)
                    },
                )
            }
        }
    }
}

/**
 * Draws one tab pill: white rounded background and black text when selected, otherwise transparent
 * with gray text, and a lock icon after the title when isLocked is set.
 */
@Composable
fun ProfileTabbarHeader(
    titleId: Int,
    isSelected: Boolean,
    isLocked: Boolean,
    modifier: Modifier,
    onTabClicked: () -> Unit
) {
    val background = if (isSelected) {
        Color.White
    } else {
        Color.Transparent
    }
    val color = if (isSelected) {
        Color.Black
    } else {
        grayMedium5
    }
    // Since padding comes before noGlitchClickable, the click area is the inner content and leaves
    // out the 12dp side insets, while the rounded background covers them.
    val mod = modifier
        .height(46.dp)
        .background(
            background,
            RoundedCornerShape(30.dp)
        )
        .padding(horizontal = 12.dp)
        .noGlitchClickable { onTabClicked() }
    Row(
        modifier = mod,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val title = stringResource(titleId)
        // Only the first star counts and any text after it is dropped: "Pro ★ new" shows "Pro"
        // followed by a 14sp " ★" raised by 2dp.
        val starIndex = title.indexOf('★')
        
        if (starIndex >= 0) {
            Text(
                text = title.substring(0, starIndex).trimEnd(),
                style = textP4medium.copy(color = color),
            )
            Text(
                text = " ★",
                modifier = Modifier.offset(y = -2.dp),
                style = textP4medium.copy(color = color, fontSize = 14.sp),
            )
        } else {
            Text(
                text = title,
                style = textP4medium.copy(color = color),
            )
        }
        if (isLocked) {
            Spacer(Modifier.size(6.dp))
            Icon(painterResource(id = R.drawable.canvas_image_lock), "", tint = grayMedium5)
        }
    }
}

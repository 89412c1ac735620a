/*
 * Renders the top of the collab screen. When either feed list has entries, it shows the tab row,
 * and a tab selection moves the pager through a coroutine scope. When both lists are empty, it
 * shows a tappable placeholder card with a plus icon that sends the primary event instead. The
 * selected tab is read from the StateFlow as Compose state, so the row recomposes when it changes.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun CollabScreenBody(
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    mostlikedList: SnapshotStateList<FeedItem.PublicEntry>,
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    selectedTab: StateFlow<CollabViewModel.CollabTab>,
    onEvent: (CollabAction) -> Unit,
    pagerState: PagerState
) {
    // Sums both sizes, so one non-empty list is enough and resultsList is not counted; for
    // example, sizes 0 and 3 give 3 and show the tabs.
    if ((latestList.size + mostlikedList.size) > 0) {
        // The scope belongs to this branch, so work started by a tab selection is cancelled when
        // the lists empty and the branch leaves composition.
        val collabScope = rememberCoroutineScope()
        // rememberUpdatedState gives the handler a State that always holds the current pagerState
        // argument.
        CollabTabs(
            selectedTab = selectedTab.collectAsState(),
            tabs = tabs,
            tabSelected = TabSelectedHandler(
                collabScope,
                tabs,
                rememberUpdatedState(pagerState)
            )
        )
    } else {
        // The full-width row is the throttled tap target; remember keyed on onEvent keeps the same
        // action until the callback changes.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .throttledClickable(
                    onClick = remember(onEvent) { EmitPrimaryEventAction(onEvent) }
                )
        ){
            Box(
                modifier = Modifier
                    .background(NavContentLocals.colors.cardBackground, RoundedCornerShape(14.dp))
                    .fillMaxWidth(0.5f)
                    .height(200.dp)
                    .align(Alignment.TopCenter)
                    .semantics(mergeDescendants = false) { },
            ) {
                Icon(
                    painter = painterResource(R.drawable.figma_plus),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    tint = NavContentLocals.colors.labelPrimary
                )
            }
        }

    }
}

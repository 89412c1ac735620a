/*
 * Shows, only to an authorised user, a header link and then a horizontal row of at most ten images
 * from the follow list. Authorisation is read from a flow, so the whole section appears or
 * disappears as that flow emits. The row sits inside a loader that counts as ready only once the
 * list holds at least one entry. Each tile builds its click action from its index into the same
 * list.
 */
package gartevo.sketchar.explorev3.ui.follow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.Job

import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.shared.ui.SkeletonLoader
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun FollowSection(
    followList: SnapshotStateList<FeedItem.PublicEntry>,
    onUiEvent: (ExploreEvent) -> Unit,
    toTab: () -> Job
){
    val isTablet = LocalDeviceInfo.current.isTablet
    // collectAsState recomposes this function on each emission; while the value is false nothing
    // below is composed.
    val isAuthorised by AuthorisationHelper.authorisedFlow.collectAsState()
    if (isAuthorised) {
        ArrowLinkButton(
            R.drawable.explore_featured_follow_icon,
            R.string.explore_tab_following,
            remember(onUiEvent, toTab) {
                TabClickAction(
                    onUiEvent = onUiEvent,
                    toTab
                )
            }
        )
        SkeletonLoader(
            key = "explore_follow",
            delay = 300L,
            fallbackHeight = 176.dp,
            skeleton = { PlaceholderContent(isTablet) },
            ready = !followList.isEmpty()
        ) {
            // Side padding is 24 dp on tablets and 12 dp otherwise; it is kept as a Float and
            // converted with .dp.
            val size = if (isTablet) 24f else 12f
            LazyRow(
                contentPadding = PaddingValues(horizontal = size.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                items(
                    count = followList.size.coerceAtMost(10),
                    key = FollowKeySelector(followList)
                ) {
                    // A width of 120 dp at aspect ratio 0.68 gives a height of about 176 dp (120 /
                    // 0.68 ≈ 176.5), which matches the loader's fallbackHeight.
                    Box(
                        modifier = Modifier
                            .width(120.dp)
                            .aspectRatio(0.68f)
                            .clip(RoundedCornerShape(16.dp))
                            .animateItem()
                            .throttledClickable(
                                onClick = remember(it, onUiEvent, followList) {
                                    FollowItemClickAction(
                                        onUiEvent = onUiEvent,
                                        followList = followList,
                                        index = it
                                    )
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        ImageContent(
                            data = followList[it].imageUl,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}

/*
 * Shows a header link and a horizontal row of image cards for the followed entries in the list,
 * and shows nothing when the list is empty. The header click sends GoToFollowClick and then calls
 * toTab. Each card's click sends ChallengeGroup with that entry's id. The row is wrapped in
 * LazyLoading, with a 500 ms argument, not ready, and a zero timeout.
 */
package gartevo.sketchar.explorev3.ui.follow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.Job

import gartevo.sketchar.R
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.ui.LazyLoading
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun FollowPreview(
    followList: SnapshotStateList<DataListItem.PublicEntry>,
    onUiEvent: (ExploreEvent) -> Unit,
    toTab: () -> Job
) {
    // With an empty list, neither the header nor the row is composed.
    if (followList.size > 0){
        val numberToShow = 10
        ArrowLinkButton(
            R.drawable.explore_featured_follow_icon,
            R.string.explore_tab_following
        ) {
            onUiEvent(ExploreEvent.GoToFollowClick)
            // The Job that toTab returns is ignored, so the click does not wait for it.
            toTab()
        }

        LazyLoading(500L, ready = false, readyTimeout = 0L) {
            LazyRow(
                contentPadding = PaddingValues(12.dp, 0.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {

                // The count is capped: 25 entries give 10 cards, and 4 entries give 4 cards. Keys
                // are entry ids, so ids among the shown entries must be unique, because Compose
                // rejects duplicate keys.
                items(minOf(numberToShow, followList.size), key = {followList[it].id}) { fIndex ->
                    Box(
                        modifier = Modifier
                            .width(120.dp)
                            .aspectRatio(0.68f)
                            .clip(RoundedCornerShape(16.dp))
                            .animateItem()
                            .noGlitchClickable {
                                // The entry is read by index when the click happens, so it
                                // reflects the list's contents at that moment.
                                onUiEvent(ExploreEvent.ChallengeGroup(followList[fIndex].id))
                            },
                        contentAlignment = Alignment.TopStart
                    ){
                        // The image is cropped to fill a card 120 dp wide with a 0.68 aspect
                        // ratio, which makes it about 176 dp tall.
                        ImageLoader(
                            followList[fIndex].imageUl, modifier = Modifier.fillMaxSize(), scale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}

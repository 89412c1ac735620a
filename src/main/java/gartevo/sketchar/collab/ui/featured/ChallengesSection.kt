/*
 * Renders the featured challenges block: a header link whose click runs toTab, then a horizontal
 * row of challenge cards. The row is shown through DelayedSkeleton, which is ready only once the
 * snapshot list holds more than one contest. Card events pass straight through to onEvent.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem.Contest
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.DelayedSkeleton

@Composable
fun ChallengesSection(
    challenges: SnapshotStateList<Contest>,
    onEvent: (CollabEvent) -> Unit,
    toTab: () -> Unit,
) {
    Column {
        ArrowLinkButton(
            iconRes = R.drawable.contest_crown_icon,
            textRes = R.string.collab_featured_art_challenges,
            onClick = toTab
        )
        // The device type is read once and used twice: for the skeleton and for the row's side
        // padding, which is 24 dp on tablets and 12 dp otherwise.
        val isTablet = SketcharTheme.localDeviceInfo.current.isTablet()
        DelayedSkeleton(
            300L,
            ready = challenges.size > 1,
            skeleton = { TabletAwareContent(isTablet) }) {
            // Re-checking the size here keeps subList from being built on an empty list, where
            // fromIndex 1 would exceed toIndex 0 and throw.
            if (challenges.size <= 1) {
                Box(Modifier)
            } else {
                // With 5 challenges, subList(1, 5) gives four cards; with 20, subList(1, 11) gives
                // ten.
                LazyRow(
                    contentPadding = PaddingValues(horizontal = if (isTablet) 24.dp else 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The first challenge is not shown here; at most ten follow it
                    items(
                        challenges.subList(
                            1,
                            (11).coerceAtMost(challenges.size)
                        )
                    ) {
                        // Each contest is wrapped as CollabSource.Challenge before being handed to
                        // FeaturedCard together with the unchanged onEvent.
                        FeaturedCard(CollabSource.Challenge(it), onEvent)
                    }
                }
            }
        }
    }
}

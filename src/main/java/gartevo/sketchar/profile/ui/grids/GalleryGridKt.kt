package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.layout.q
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.ui.ProfileSection
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.projects.photogallery.photogallery.ui.ProjectItem

/**
 * Non-SyncItem entries render nothing. A tile's selection state is derived from selectedItems on
 * every composition.
 */
@Composable
fun gartevo.sketchar.profile.ui.grids.GalleryGrid(
    scrollState: LazyGridState,
    medias2: SnapshotStateList<FeedItem.SyncItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    onUiEvent: (ProfileUiEvent) -> Unit,
    pickMode: Boolean = false,
    onPick: ((Long) -> Unit)? = null,
) {
    ProfileGrid(
        scrollState = scrollState,
        medias2 = medias2,
        isLoading = isLoading,
        colCount = integerResource(R.integer.gallery_columns),
        onFollowersClick = { onUiEvent(ProfileUiEvent.OpenFollowers()) },
        onFollowingsClick = { onUiEvent(ProfileUiEvent.OpenFollowers(isFollower = false)) },
        onSectionClick = {
            ProfileSection(
                iconRes = R.string.no_photos,
                titleRes = R.string.error_empty_gallery_message,
                subtitleRes = R.string.error_empty_gallery_recovery,
                onCtaClick = {
                    onUiEvent(ProfileUiEvent.Recovery)
                }
            )
        }
    ) { entry ->
        val item = entry as? FeedItem.SyncItem ?: return@ProfileGrid

        // Matched by id rather than identity, so an equal item from another instance still counts
        // as selected.
        val match = selectedItems.firstOrNull { s -> s is FeedItem.SyncItem && s.id == item.id }
        item.isSelected = match is FeedItem.SyncItem
        // Items become selectable in pick mode or once a selection has started
        item.isReadyToSelect = pickMode || selectedItems.isNotEmpty()

        val baseModifier = Modifier
            .animateItem()
        ProjectItem(
            item = item,
            modifier = baseModifier.then(
                if (pickMode) {
                    // The test tag is added only in pick mode.
                    Modifier.semantics {
                        testTag = "pick_artwork"
                    }
                } else {
                    Modifier
                }
            ),
            singleTap = {
                if (pickMode) {
                    // In pick mode taps only report the id and never change selectedItems.
                    onPick?.invoke(item.id)
                } else if (selectedItems.isNotEmpty()) {
                    // Once a selection exists, a tap toggles this item instead of opening it.
                    if (item.isSelected) {
                        selectedItems.removeIf { s -> s is FeedItem.SyncItem && item.id == s.id }
                    } else {
                        selectedItems.add(entry)
                    }
                } else {
                    // A tap opens the detail screen only when nothing is selected.
                    onUiEvent(ProfileUiEvent.OpenDetail(item.id))
                }
            },
            longPress = {
                if (pickMode) {
                    onPick?.invoke(item.id)
                } else if (item.isSelected) {
                    // A long press always toggles, so it is how the first selection begins.
                    selectedItems.removeIf { s -> s is FeedItem.SyncItem && item.id == s.id }
                } else {
                    selectedItems.add(entry)
                }
            },
        )
    }
}

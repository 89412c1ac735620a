/*
 * Renders ContestEntryScreen with fixed sample data for previews. Three likers are held in a
 * snapshot state list, and one ContestEntryUiState is held in a MutableState. Events from the
 * screen are ignored. Because invoke is a @Composable operator, other previews can call the object
 * as ContestEntryPreview().
 */
package gartevo.sketchar.contests.compose.contestentry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.contests.data.ContestEntryUiState
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.shared.datalist.DataListItem

internal object ContestEntryPreview {
    @Composable
    operator fun invoke() {
        // The list is filled only once, inside remember, so recompositions reuse the same three
        // items instead of appending them again.
        val likes = remember {
            mutableStateListOf<DataListItem.LikeData>().apply {
                addAll(
                    listOf(
                        DataListItem.LikeData(1L, "https://example.com/avatar1.jpg", "user1"),
                        DataListItem.LikeData(2L, "https://example.com/avatar2.jpg", "user2"),
                        DataListItem.LikeData(3L, "https://example.com/avatar3.jpg", "user3")),
                )
            }
        }
        // Both isOwner and isLikesBottomSheetVisible are true, so the screen receives the owner
        // case with the likes sheet flagged open. The star state starts with an empty snapshot
        // list and default Bounds.
        val state = remember {
            mutableStateOf(
                ContestEntryUiState(
                    contestId = 1L,
                    userId = 1L,
                    entryId = 2L,
                    pictureId = 1L,
                    username = "Иван Иванов",
                    nickname = "@ivan",
                    avatarUrl = "https://example.com/avatar.jpg",
                    isVerifiedBadgeVisible = true,
                    contestTitle = "Конкурс рисунков",
                    fileName = "Image",
                    fileUrl = "https://example.com/image.jpg",
                    totalReputation = 1234,
                    pictureRatingPosition = 567,
                    isOwner = true,
                    isLikesBottomSheetVisible = true,
                    starState = StarState(
                        false,
                        null,
                        0,
                        123,
                        mutableStateListOf(),
                        Bounds()
                    )
                )
            )
        }
        // The screen receives the remembered holders themselves, and onEvent discards every event
        // it sends.
        ContestEntryScreen(
            state = state,
            creatorLikes = likes,
            onEvent = {}
        )
    }
}

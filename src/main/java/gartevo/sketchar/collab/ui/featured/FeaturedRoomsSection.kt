package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.shared.ui.DelayedSkeleton
import gartevo.sketchar.shared.ui.SkeletonCardRow

object FeaturedRoomsSection {

    /** Height of a room card. */
    private const val ROOM_CARD_HEIGHT = 261f

    /**
     * Rooms content section with header and rooms.
     */
    @Composable
    fun RoomsSection(
        rooms: SnapshotStateList<WebSocketGenerator.RoomData>,
        onEvent: (CollabEvent) -> Unit,
        toTab: () -> Unit
    ) {
        Column {
            // Rooms header linking to the rooms tab
            ArrowLinkButton(
                iconRes = R.drawable.pencils_icon,
                textRes = R.string.multiplayer_tab_rooms,
                onClick = TabSwitchHandler(onEvent, toTab)
            )

            // Rooms list; a skeleton row is shown while no rooms are available.
            val isTablet = SketcharTheme.localDeviceInfo.current.isTablet()
            // Placeholder cards use the room card height so the skeleton row matches the real
            // cards. Its padding follows the same tablet rule as the list.
            DelayedSkeleton(300L, {
                SkeletonCardRow(
                    cardWidth = 182.dp,
                    cardHeight = roomCardHeight.dp,
                    sidePadding = (if (isTablet) 24 else 12).dp,
                    withTitle = false
                )
            }, !rooms.isEmpty()) Content@{
                // The content can still see an empty list, so a fixed 100dp box with the no-rooms
                // text replaces the row.
                if (rooms.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .padding(horizontal = if (isTablet) 24.dp else 12.dp)
                            .background(
                                color = NavContentLocals.currentNavLocal.cardBackground,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(16.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.multiplayer_no_rooms),
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                } else {
                    // Horizontal padding of 24dp on tablets and 12dp otherwise matches the
                    // skeleton's padding.
                    LazyRow(
                        contentPadding = PaddingValues(
                            horizontal = if (isTablet) 24.dp else 12.dp
                        ),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Skip the first room and show at most the next ten
                        val adRooms = if (rooms.size > 1) rooms.subList(1, minOf(11, rooms.size)) else emptyList()
                        // Keys must be unique within the row. A null id falls back to the card's
                        // integer index, which never equals a string id. With one room nothing shows,
                        // and with fifteen rooms indices 1 to 10 show.
                        items(count = adRooms.size, key = { adRooms[it].id ?: it }) { idx ->
                            RoomCard(adRooms[idx], onEvent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Read by the skeleton above so placeholders keep the card height.
     */
    val roomCardHeight: Float get() = ROOM_CARD_HEIGHT
}

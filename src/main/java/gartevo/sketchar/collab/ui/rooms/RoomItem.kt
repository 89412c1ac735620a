/*
 * Renders one room as a fixed-height card. On the left is a column with a RoomCard in the
 * secondary label colour, a two-line title and an enter button; on the right is a fixed-size
 * preview image with an optional price badge over its corner. The title comes from the room's name
 * or a string resource, and the image comes from the thumbnail or the full preview URL. A tap on
 * the card or on the enter button builds CreateRoomAction from the room and onEvent and calls it
 * at once, so both taps run the same action. Colours and the card background come from
 * NavContentLocals.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.cardBackground
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.server.service.WebSocketGenerator.RoomData
import gartevo.sketchar.shared.ui.textP4mediumSemiboldWhite
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun showRoom(
    room: RoomData,
    onEvent: (CollabEvent) -> Unit
) {

    val fallback = stringResource(R.string.multiplayer_room_fallback)
    // A null name and an empty name both show the fallback, but a name of a single space is kept
    // because ifEmpty only checks for length zero.
    val title = room.name?.ifEmpty { fallback } ?: fallback

    // The padding comes before throttledClickable, so the outer 10 dp rim of the card does not
    // respond to taps; only the padded inner area does.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(134.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(NavContentLocals.cardBackground())
            .padding(10.dp)
            .throttledClickable {
                // Tapping anywhere on the card sends the same event as the enter button. A room
                // without an id sends nothing.
                CreateRoomAction(room, onEvent)()
            }

    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives this column whatever width is left after the fixed 146 dp preview
            // box.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 8.dp)
            ) {
                RoomCard(room, NavContentLocals.colors.labelSecondary)
                Spacer(Modifier.size(9.dp))
                // The title always takes two lines so that the cards keep one height
                Text(
                    title,
                    maxLines = 2,
                    minLines = 2,
                    style = textP4mediumWhite.copy(fontSize = 15.sp, lineHeight = 18.sp)
                )
                Spacer(Modifier.size(9.dp))
                // The fixed 9 dp gap comes before the weighted spacer, which takes all leftover
                // height and so pushes the enter button to the bottom of the column.
                Spacer(Modifier.weight(1f))
                Row(modifier = Modifier.height(32.dp)) {
                    // This clickable button sits inside the clickable card and takes the taps that
                    // land on it. Because both run the same action, the result is the same either
                    // way. The two padding calls add up, giving 10 dp at the sides plus an extra 1
                    // dp at the top.
                    Row(
                        modifier = Modifier
                            .background(
                                NavContentLocals.colors.buttonNeutralBackground,
                                RoundedCornerShape(12.dp)
                            )
                            .border(
                                1.dp,
                                NavContentLocals.colors.labelPrimary.copy(alpha = 0.35f),
                                RoundedCornerShape(12.dp)
                            )
                            .fillMaxHeight()
                            .padding(horizontal = 10.dp)
                            .padding(top = 1.dp)
                            .throttledClickable {
                                // A fresh action is built from the current room and onEvent on
                                // each tap and called straight away, and nothing is kept between
                                // taps.
                                CreateRoomAction(room, onEvent)()
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(R.string.multiplayer_enter_button),
                            style = textP4mediumSemiboldWhite.copy(fontSize = 14.sp, lineHeight = 20.sp)
                        )
                        Spacer(Modifier.size(5.dp))
                        // The icon has no content description because the button text beside it
                        // already names the action.
                        Icon(
                            painterResource(R.drawable.open_door_icon),
                            contentDescription = null,
                            modifier = Modifier.padding(bottom = 3.dp),
                            tint = NavContentLocals.colors.labelPrimary
                        )
                    }
                }
            }
            // 146 by 114 dp matches the card's inner height: 134 dp minus 10 dp of padding on top
            // and bottom leaves 114 dp.
            Box(
                modifier = Modifier
                    .width(146.dp)
                    .height(114.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(NavContentLocals.colors.fillTertiary)
            ) {
                // The thumbnail is used when present, then the full preview image, and an empty
                // string only when both are null.
                UrlImage(
                    room.preview_thumb_image ?: room.preview_image ?: "",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(18.dp)),
                    contentScale = ContentScale.Crop
                )
                // The badge is pinned to the image's top-end corner with an 8 dp inset, and the
                // price is passed unchecked because showPriceBadge skips null and non-positive
                // values.
                showPriceBadge(
                    room.price,
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                )
            }
        }
    }
}

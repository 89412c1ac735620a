/*
 * Draws a fixed 182 dp wide card for one multiplayer room. From top to bottom it holds a preview
 * image (or an empty placeholder of the same size) with a price badge, the room statistics, a
 * two-line name and an Enter button. Both the whole card and the Enter button send the same
 * OnJoinMultiplayerClick event through onEvent, built from the room id and size. Either tap
 * therefore joins the same room, and both go through throttledClickable. Nothing is sent when the
 * room has no id.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import gartevo.sketchar.account.compose.surfaceColor
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.ui.rooms.showPriceBadge
import gartevo.sketchar.collab.ui.rooms.RoomStatistics
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.server.service.WebSocketGenerator.RoomData
import gartevo.sketchar.server.service.WebSocketGenerator.Size
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun RoomCard(room: RoomData, onEvent: (CollabEvent) -> Unit) {
    Box(
        modifier = Modifier
            .width(182.dp)
            .background(NavContentLocals.surfaceColor(), RoundedCornerShape(24.dp))
            .throttledClickable {
                // A null room size is replaced by a 1080 by 1080 Size. This lambda is duplicated
                // on the Enter button below, so any change to the event must be made in both
                // places.
                room.id?.let { id ->
                    onEvent.invoke(
                        CollabEvent.OnJoinMultiplayerClick(id, room.size ?: Size(1080, 1080))
                    )
                }
            }
    )
    {
        // 18 dp of padding on each side of the 182 dp card leaves 146 dp of inner width, which is
        // exactly the width given to the preview image and its placeholder.
        Column(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
            Box(
                modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(
                    NavContentLocals.currentNavLocal.fillTertiary
                )
            ) {
                (room.preview_image ?: room.preview_thumb_image)?.let {
                    // preview_image is preferred over preview_thumb_image. When both are null, the
                    // Spacer of the same 146 by 114 dp keeps the card height unchanged.
                    ImageContent(
                        it,
                        Modifier.align(Alignment.Center).width(146.dp).height(114.dp),
                        contentScale = ContentScale.Crop
                    )
                } ?: Spacer(
                    modifier = Modifier.align(Alignment.Center).width(146.dp).height(114.dp)
                )
                // The badge is placed after the image inside the same Box, so it draws on top of
                // it, inset 8 dp from the top-end corner.
                showPriceBadge(room.price, Modifier.align(Alignment.TopEnd).padding(8.dp))
            }
            // The 12 dp and 11 dp spacers fix the gaps around the statistics, so only the name's
            // line count could change the card height.
            Spacer(Modifier.size(12.dp))
            RoomStatistics(room)
            Spacer(Modifier.size(11.dp))
            // Setting both minLines and maxLines to 2 reserves two lines for every name, short or
            // long, so cards in a row keep equal heights. A null name falls back to a string
            // resource.
            Text(
                room.name ?: stringResource(R.string.multiplayer_room_fallback),
                maxLines = 2,
                minLines = 2,
                style = bodyTextStyle().copy(fontSize = 15.sp, lineHeight = 18.sp)
            )
            Spacer(Modifier.size(11.dp))
            // One colour is shared by the button label and the arrow so they always match.
            val contentColor = NavContentLocals.currentNavLocal.labelPrimary
            // The border uses the card border colour at 35 percent alpha over the neutral button
            // background, with the same 12 dp corner radius for both.
            Row(
                modifier = Modifier
                    .background(NavContentLocals.currentNavLocal.buttonNeutralBackground, RoundedCornerShape(12.dp))
                    .border(1.dp, NavContentLocals.currentNavLocal.cardBorder.copy(alpha = 0.35f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 10.dp, vertical = 7.dp)
                    .throttledClickable {
                        // Rooms without an id cannot be entered
                        room.id?.let { id ->
                            onEvent.invoke(
                                CollabEvent.OnJoinMultiplayerClick(id, room.size ?: Size(1080, 1080))
                            )
                        }
                    },
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.multiplayer_enter_button),
                    Modifier.padding(top = 2.dp),
                    style = bodyTextStyle().copy(color = contentColor)
                )
                // The null content description leaves the arrow out of accessibility, since the
                // Enter text beside it already labels the button.
                Icon(
                    painterResource(R.drawable.black_arrow),
                    null,
                    modifier = Modifier.size(20.dp),
                    tint = contentColor
                )
            }
        }
    }
}

/*
 * Draws a square featured card for one item, which may be a collab, a multiplayer room or a
 * challenge, all wrapped in CollabSource. Every image and piece of text on the card is picked by
 * an exhaustive when or an is check on that wrapper, so the card keeps no state of its own and is
 * rebuilt from data on each recomposition. Three layers are stacked inside one clipped Box: the
 * cover image, a gradient over it, and a column with the type chip and counters, the title and an
 * action button. The whole card and the button both pass an OpenCollabSourceAction, built from the
 * same data and onEvent, to throttledClickable, so either tap follows the same event path.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent

/**
 * onEvent is never called here directly; it only travels inside OpenCollabSourceAction to the two
 * tap targets.
 */
@Composable
fun FeaturedCard(
    data: CollabSource,
    onEvent: (CollabEvent) -> Unit,
) {
    // The room branch of the counter row tests this flag instead of data itself, so Kotlin cannot
    // smart-cast there and the branch casts by hand. The challenge and collab branches test data
    // directly and get smart casts.
    val isRoom = data is CollabSource.Room
    // Empty collab and challenge image urls become null rather than an empty string. For rooms,
    // the preview image is tried first and the thumbnail is used only when it is null.
    val cover = when (data) {
        is CollabSource.Collab -> data.collab.imageUrl.ifEmpty { null }
        is CollabSource.Room -> data.room.preview_image ?: data.room.preview_thumb_image
        is CollabSource.Challenge -> data.challenge.imageUrl.ifEmpty { null }
    }
    // Modifier order matters here: size fixes the card at 240 by 240 dp, and clip comes before the
    // click modifier, so anything that modifier draws stays inside the rounded shape. Children
    // declared later are drawn on top of earlier ones.
    Box(
        modifier = Modifier
            .size(240.dp)
            .clip(RoundedCornerShape(24.dp))
            .throttledClickable(OpenCollabSourceAction(data, onEvent))
    ) {
        // Cover image with a darkening gradient overlay.
        ImageContent(
            data = cover,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Declared after the image, so it lies above it. It runs from black at 60 percent opacity
        // at the top to clear at the bottom, darkening the area behind the white counters and
        // title.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Black.copy(alpha = 0.6f), Color.Transparent)
                    )
                )
        )
        // The 14 dp padding insets all content from the card edge. Because the column fills the
        // whole card, the weighted Spacer further down has room to push the button to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(14.dp),
        ) {
            // Type chip followed by the counters of the source.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Each kind gets its own label and chip color. Kotlin's lowercase() uses the root
                // locale, not the device locale. The room chip reuses the same string that serves
                // as the fallback room title further down.
                val (chipText, chipBg) = when (data) {
                    is CollabSource.Room -> stringResource(R.string.multiplayer_room_fallback).lowercase() to NavContentLocals.navContentColors.white
                    is CollabSource.Challenge -> stringResource(R.string.challenge_sharing_popup_title).lowercase() to Color(0xFF34D19D)
                    is CollabSource.Collab -> stringResource(R.string.main_tabbar_collab).lowercase() to Color(0xFFFFD600)
                }
                // Background is applied before padding, so the chip color also fills the 6 by 2 dp
                // padding around the label.
                Box(
                    modifier = Modifier
                        .background(chipBg, RoundedCornerShape(8.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                ) {
                    // The chip text is always the theme black at a fixed 10 sp, whatever the chip
                    // color.
                    Text(
                        text = chipText,
                        style = getTextP6mediumThemed().copy(
                            color = NavContentLocals.navContentColors.black,
                            fontSize = 10.sp,
                        )
                    )
                }
                if (isRoom) {
                    // isRoom comes from the same `is CollabSource.Room` check, so this cast
                    // cannot fail inside this branch.
                    val room = (data as CollabSource.Room).room
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.user_icon),
                            contentDescription = "",
                            modifier = Modifier.size(8.75.dp),
                            tint = NavContentLocals.navContentColors.white,
                        )
                        // users_count is a nullable Long, and null shows as "0". The number is
                        // printed raw with toString, while like counts below go through
                        // CountFormatter instead.
                        Text(
                            text = (room.users_count ?: 0L).toString(),
                            style = getTextP6mediumThemed().copy(
                                color = NavContentLocals.navContentColors.white,
                                fontSize = 10.sp,
                            )
                        )
                    }
                    // Live marker while anyone is in the room.
                    if ((room.users_count ?: 0L) > 0L) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            // A 6 dp square with a 3 dp corner radius, half its side, so the
                            // marker is drawn as a circle.
                            Box(
                                modifier = Modifier
                                    .size(6.dp)
                                    .background(Color(0xFFFF0000), RoundedCornerShape(3.dp))
                            )
                            Text(
                                text = stringResource(R.string.multiplayer_live),
                                style = getTextP6mediumThemed().copy(
                                    color = NavContentLocals.navContentColors.white,
                                    fontSize = 10.sp,
                                )
                            )
                        }
                    }
                } else if (data is CollabSource.Challenge) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.user_icon),
                            contentDescription = "",
                            modifier = Modifier.size(8.75.dp),
                            tint = NavContentLocals.navContentColors.white,
                        )
                        // A null participantsCount shows as "0", and the value is printed
                        // unformatted, the same way as the room user count.
                        Text(
                            text = (data.challenge.participantsCount ?: 0).toString(),
                            style = getTextP6mediumThemed().copy(
                                color = NavContentLocals.navContentColors.white,
                                fontSize = 10.sp,
                            )
                        )
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.like_icon_selected_black),
                            contentDescription = "",
                            modifier = Modifier.size(9.dp),
                            tint = NavContentLocals.navContentColors.white,
                        )
                        // A null likesCount is passed to CountFormatter.formatCount as 0, so this
                        // text gets whatever formatting that helper applies, unlike the
                        // participant count beside it.
                        Text(
                            text = CountFormatter.formatCount(data.challenge.likesCount ?: 0),
                            style = getTextP6mediumThemed().copy(
                                color = NavContentLocals.navContentColors.white,
                                fontSize = 10.sp,
                            )
                        )
                    }
                } else if (data is CollabSource.Collab) {
                    // Mirrors the challenge branch field by field, reading participantsCount and
                    // likesCount from data.collab instead.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.user_icon),
                            contentDescription = "",
                            modifier = Modifier.size(8.75.dp),
                            tint = NavContentLocals.navContentColors.white,
                        )
                        Text(
                            text = (data.collab.participantsCount ?: 0).toString(),
                            style = getTextP6mediumThemed().copy(
                                color = NavContentLocals.navContentColors.white,
                                fontSize = 10.sp,
                            )
                        )
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.like_icon_selected_black),
                            contentDescription = "",
                            modifier = Modifier.size(9.dp),
                            tint = NavContentLocals.navContentColors.white,
                        )
                        Text(
                            text = CountFormatter.formatCount(data.collab.likesCount ?: 0),
                            style = getTextP6mediumThemed().copy(
                                color = NavContentLocals.navContentColors.white,
                                fontSize = 10.sp,
                            )
                        )
                    }
                }
            }
            // A fixed 10 dp gap between the chip row and the title, whatever the card kind.
            Spacer(Modifier.size(10.dp))
            // A room without a name falls back to the generic room label, so the title slot is
            // never left blank.
            val cardTitle = when (data) {
                is CollabSource.Room -> data.room.name ?: stringResource(R.string.multiplayer_room_fallback)
                is CollabSource.Challenge -> data.challenge.name
                is CollabSource.Collab -> data.collab.name
            }
            // Capped at two lines. No overflow is set, so Text's default clips anything past the
            // second line rather than adding an ellipsis.
            Text(
                text = cardTitle,
                maxLines = 2,
                style = getTextP5mediumThemed().copy(
                    color = NavContentLocals.navContentColors.white,
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                )
            )
            // Takes all the height left in the column, so the action button lands at the bottom,
            // 14 dp above the card border because of the column padding. If the chip row and title
            // already fill the column, the spacer gets zero height.
            Spacer(Modifier.weight(1f))
            // The button label depends only on the kind of source, not on any counts, so a room
            // with zero users still shows the same label.
            val actionText = when (data) {
                is CollabSource.Room -> stringResource(R.string.multiplayer_enter_room)
                is CollabSource.Challenge -> stringResource(R.string.contest_participate)
                is CollabSource.Collab -> stringResource(R.string.collab_join)
            }
            // The shadow modifier comes first, so it wraps the whole 32 dp pill. Background
            // precedes padding, so the white fill covers the padding too. Padding precedes
            // throttledClickable, so that modifier only covers the area inside the 10 dp
            // horizontal padding, and taps on that rim reach the card's own clickable, which
            // builds the same action.
            Box(
                modifier = Modifier
                    .coloredShadow(Color(0x802040FF), 0.dp, 24.dp, 30.dp, 6.dp)
                    .height(32.dp)
                    .background(NavContentLocals.navContentColors.white, RoundedCornerShape(12.dp))
                    .padding(horizontal = 10.dp, vertical = 2.dp)
                    .throttledClickable(OpenCollabSourceAction(data, onEvent)),
                contentAlignment = Alignment.Center,
            ) {
                // The text is centered both by the Box's contentAlignment and by its own align
                // modifier, and either one alone would place it the same way.
                Text(
                    text = actionText,
                    modifier = Modifier.align(Alignment.Center),
                    style = getTextP5mediumThemed().copy(
                        color = NavContentLocals.navContentColors.black,
                        fontSize = 14.sp,
                    )
                )
            }
        }
    }
}

/*
 * Renders a fixed-size contest card with three parts: a left column of stats, title and author; a
 * centred cluster of three overlapping tilted image tiles; and a join pill drawn over the
 * bottom-left corner. A click on the card body goes through OnCollabClick and a click on the pill
 * through OnCollabClickAlt, and both are built from the same onEvent callback and collab item.
 * UsernameChip draws one tile, rotated by its offset, and shows a placeholder of the same size
 * when it gets no URL.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.generateShadow
import gartevo.sketchar.shared.ui.getTextP3mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun CollabCard(
    collab: FeedItem.Contest,
    onEvent: (ViewEvent) -> Unit,
) {
    // The outer Box holds both the content Row and the join pill, and the pill is declared later,
    // so the pill draws on top of the Row. The card's click handler is attached here, around
    // everything.
    Box(
        modifier = Modifier
            .width(336.dp)
            .height(151.dp)
            .background(
                color = NavContentLocals.themeOnSurfaceColor(),
                shape = RoundedCornerShape(24.dp)
            )
            .throttledClickable(
                onClick = OnCollabClick(onEvent = onEvent, item = collab)
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(18.dp)
        ) {

            // The text column takes 55% of the Row's width, which leaves the rest to the image
            // cluster that fills the remaining space.
            Column(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.55f)
                    .padding(end = 9.dp)
            ) {
                // Null counts from the feed item are shown as 0 instead of hiding the stats row.
                StatsRow(
                    participantsCount = collab.participantsCount ?: 0,
                    likesCount = collab.likesCount ?: 0
                )

                Spacer(
                    modifier = Modifier.size(8.dp)
                )

                // The title is limited to one line, so a long title cannot push the author line
                // out of the fixed 151dp height.
                Text(
                    text = collab.title,
                    style = getTextP3mediumThemed().copy(
                        color = NavContentLocals.currentNavLocal.labelPrimary,
                        fontSize = 16.sp,
                        lineHeight = 22.sp
                    ),
                    maxLines = 1
                )

                Spacer(
                    modifier = Modifier.size(8.dp)
                )

                // With no author username the whole author line is skipped, but the Spacer above
                // it still stays.
                collab.authorUsername?.let { authorUsername ->
                    Text(
                        text = buildAnnotatedString {
                            // The localized text is expected to end in the placeholder
                            // "@username", which is stripped so the real name can be appended with
                            // its own style. If a translation does not end with exactly that
                            // suffix, the text is appended unchanged and the name follows it.
                            append(
                                stringResource(id = R.string.collab_by_username).removeSuffix(
                                    "@username"
                                )
                            )

                            // The two-colour linear gradient is applied only to the username span,
                            // while the prefix keeps the secondary label colour from the style
                            // below.
                            withStyle(
                                SpanStyle(
                                    brush = Brush.linearGradient(
                                        listOf(
                                            Color(0xFFA22DFF),
                                            Color(0xFF3F7FFF),
                                        )
                                    )
                                )
                            ) {
                                append(authorUsername)
                            }
                        },
                        style = getTextP5mediumThemed()
                            .copy(
                                color = NavContentLocals.currentNavLocal.labelSecondary,
                                lineHeight = 20.sp
                            )
                    )
                }

            }

            // Tilted previews of the latest participants' images, with the collab image on top
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Tiles are drawn in declaration order, so each later one sits on top. The second
                // participant image goes at the back, tilted +9° and shifted right and down by its
                // padding. getOrNull means a list with fewer than two entries gives a placeholder
                // tile, not a crash. Each entry is a pair, and only its second value is used as
                // the URL.
                UsernameChip(
                    membraneUrl = collab.participantImages.getOrNull(1)?.second,
                    offset = 9f,
                    modifier = Modifier.padding(start = 50.dp, top = 16.dp)
                )

                // The first participant image sits in the middle layer, tilted −9° and shifted
                // left and up, mirroring the tile behind it.
                UsernameChip(
                    membraneUrl = collab.participantImages.firstOrNull()?.second,
                    offset = -9f,
                    modifier = Modifier.padding(end = 50.dp, bottom = 14.dp)
                )

                // The collab's own image is declared last, so it is on top, centred and not
                // tilted.
                UsernameChip(
                    membraneUrl = collab.imageUrl,
                    offset = 0f,
                )

            }

        }

        // Modifier order matters here. The first padding sits outside the background, so it acts
        // as an 18dp margin from the card edges. The padding after the border insets the label
        // inside the pill. Because the click handler is on this pill, taps on it route to
        // OnCollabClickAlt.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = 18.dp,
                    bottom = 18.dp,
                )
                .height(34.dp)
                .background(
                    color = NavContentLocals.colors.buttonNeutralBackground,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 1.dp,
                    color = NavContentColors.gray.copy(alpha = 0.35f),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 10.dp)
                .throttledClickable(
                    onClick = OnCollabClickAlt(onEvent = onEvent, item = collab)
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.collab_join),
                style = getTextP5mediumThemed().copy(
                    fontSize = 14.sp
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}


/**
 * The offset is a rotation in degrees around the Z axis, and the modifier lets callers place each
 * tile inside the shared Box.
 */
@Composable
fun UsernameChip(
    membraneUrl: String?,
    offset: Float,
    modifier: Modifier = Modifier
)  {

    Box(
        modifier = modifier
    ) {

        Box(
            modifier = Modifier
                .graphicsLayer {
                    // Rotation in graphicsLayer changes only how the tile is drawn, not its
                    // measured size, so tilting does not shift the other tiles' layout.
                    rotationZ = offset
                }
        ) {
            // UrlImage returns Unit, which is non-null, so the elvis branch runs only when
            // membraneUrl is null. That branch draws a 69×97dp filled placeholder, the same size
            // as the image.
            membraneUrl?.let {
                // Background and shadow are applied before clip, and clip comes last so the
                // cropped image gets the 10dp rounded corners.
                UrlImage(
                    url = membraneUrl,
                    modifier = Modifier
                        .size(width = 69.dp, height = 97.dp)
                        .background(
                            color = NavContentLocals.themeOnSurfaceColor(),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .generateShadow(
                            shadowColor = Color(0x0D000000),
                            radius = 10f
                        )
                        .border(
                            width = 1.dp,
                            color = Color(0x0DFFFFFF),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
            } ?: Box(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = Color(0x0DFFFFFF),
                        shape = RoundedCornerShape(10.dp)
                    )
                    .width(69.dp)
                    .height(97.dp)
                    .background(
                        color = NavContentLocals.colors.fillTertiary,
                        shape = RoundedCornerShape(10.dp)
                    )
            )
        }
    }
}

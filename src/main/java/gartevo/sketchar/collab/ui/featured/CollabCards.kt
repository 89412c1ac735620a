/*
 * Renders a fixed-size featured collab card for a FeedItem.Contest. A left column shows counts,
 * the name and an author credit with a gradient name, a right area stacks up to three preview
 * images, and a pill button sits over the bottom-left corner. Taps on the card and on the pill
 * both go through throttledClickable, each wrapping onEvent and collab in its own event object.
 * ClickableLabel draws one tilted preview and composes nothing for a null url, so missing previews
 * just leave gaps.
 */
package gartevo.sketchar.collab.ui.featured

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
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
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Takes all its data from collab and reports taps only through onEvent; it holds no state of its
 * own.
 */
@Composable
fun CollabCard(
    collab: FeedItem.Contest,
    onEvent: (CollabEvent) -> Unit
) {
    // The outer Box is the stacking parent, so the pill Box at the end can be aligned to
    // BottomStart on top of the Row instead of taking part in the Row's layout.
    Box(
        modifier = Modifier
            .width(336.dp)
            .height(151.dp)
            .background(
                NavContentLocals.themeOnSurfaceColor(),
                RoundedCornerShape(24.dp)
            )
            .throttledClickable(CollabEventOnClick(onEvent, collab))
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(18.dp)
        ) {
            // Takes 55% of the Row's width inside the 18dp padding, and the preview Box after it
            // fills whatever width is left.
            Column(
                modifier = Modifier
                    .fillMaxWidth(.55f)
                    .padding(end = 9.dp)
            ) {
                // Null counts are shown as 0.
                CollabStats(
                    participantsCount = collab.participantsCount ?: 0,
                    likesCount = collab.likesCount ?: 0
                )
                Spacer(modifier = Modifier.size(8.dp))
                // A single line keeps long names from pushing the column past the 151dp card
                // height.
                Text(
                    text = collab.name,
                    maxLines = 1,
                    style = textP3mediumThemed.copy(
                        color = NavContentLocals.colors.labelPrimary,
                        fontSize = 16.sp,
                        lineHeight = 22.sp
                    )
                )
                Spacer(modifier = Modifier.size(8.dp))
                // When authorName is null the whole credit line is left out, not shown with an
                // empty name.
                collab.authorName?.let { authorName ->
                    val brush = Brush.linearGradient(
                        listOf(Color(0xFFA22DFF), Color(0xFF3F7FFF))
                    )

                    // Text before and after the "@username" placeholder
                    val parts = stringResource(R.string.collab_by_username)
                        .split("@username")

                    // For a string such as "by @username", parts is ["by ", ""], giving "by " plus
                    // the gradient name. If the placeholder is missing, parts has one element, so
                    // the full text is followed by the name. If it appears twice, text after the
                    // second occurrence is dropped, because only parts[0] and parts[1] are used.
                    val annotated = buildAnnotatedString {
                        append(parts.getOrElse(0) { "" })
                        withStyle(
                            style = SpanStyle(
                                brush = brush
                            )
                        ) {
                            append(authorName)
                        }
                        if (parts.size > 1) {
                            append(parts[1])
                        }
                    }

                    Text(
                        text = annotated,
                        style = textP5mediumThemed.copy(
                            color = NavContentLocals.colors.labelSecondary,
                            lineHeight = 20.sp
                        )
                    )
                }
            }
            // Later children draw on top: first the second preview tilted 9 degrees and offset by
            // its padding, then the first preview tilted -9 degrees, then the unrotated imageUrl
            // over both. getOrNull and firstOrNull give null for short lists, which hides that
            // card.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ClickableLabel(
                    url = collab.previewList.getOrNull(1)?.second,
                    rotation = 9f,
                    modifier = Modifier.padding(start = 50.dp, top = 16.dp)
                ) { }

                ClickableLabel(
                    url = collab.previewList.firstOrNull()?.second,
                    rotation = -9f,
                    modifier = Modifier.padding(end = 50.dp, bottom = 14.dp)
                ) { }

                ClickableLabel(
                    url = collab.imageUrl,
                    rotation = 0f,
                    modifier = Modifier
                ) { }
            }
        }
        // Drawn after the Row, so it lies above it. The outer padding places the pill, background
        // and border then paint the 34dp-tall shape, and the inner horizontal padding spaces the
        // text inside it.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 18.dp, bottom = 18.dp)
                .height(34.dp)
                .background(
                    NavContentLocals.colors.brand,
                    RoundedCornerShape(12.dp)
                )
                .border(
                    1.dp,
                    NavContentColors.brandConstant.copy(alpha = .35f),
                    RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 10.dp)
                .throttledClickable(CollabEventOnLeave(onEvent, collab)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.collab_join),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = textP5mediumThemed.copy(fontSize = 14.sp)
            )
        }
    }
}

/**
 * Shows one 69x97 preview card tilted by rotation degrees. The tilt is a graphicsLayer transform
 * applied at draw time, so the layout size stays unrotated and the corners can overlap
 * neighbouring cards. The layer lambda is remembered per rotation, so the same instance is reused
 * until rotation changes. For a null url nothing is composed, including the modifier Box, so its
 * padding takes no space either.
 */
@Composable
fun ClickableLabel(
    url: String?,
    rotation: Float,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    if (url != null) {
        Box(
            modifier = modifier
        ) {
            val graphicsLayer: GraphicsLayerScope.() -> Unit = remember(rotation) {
                { rotationZ = rotation }
            }
            Box(
                modifier = Modifier.graphicsLayer(graphicsLayer)
            ) {
                // Background and border are applied before clip, which comes last, so the clip
                // trims only the image content to the 10dp rounded corners.
                UrlImage(
                    url = url,
                    modifier = Modifier
                        .size(69.dp, 97.dp)
                        .background(
                            NavContentLocals.themeOnSurfaceColor(),
                            RoundedCornerShape(10.dp)
                        )
                        .coloredShadow(Color(0x0D000000), 0.dp, 10.dp, 10.dp)
                        .border(1.dp, Color(0x0DFFFFFF), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp)),
                    onClick = onClick,
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/*
 * Renders a fixed-size white card for one contest item and reports taps to the caller through
 * `onEvent`. Children of the outer Box draw in order. First comes a text column with the counters,
 * the name and an optional author line. Next is a centred stack of three tilted preview images,
 * then a bottom-left join chip on top. The whole card and the chip both send `OnOpenCollabClicked`
 * with the same `collab.id`. `CollabImage` draws each stacked picture, or a grey placeholder of
 * the same size when there is no URL.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import gartevo.sketchar.base.DataListItem
import gartevo.sketchar.collab.CollabTabEvent
import gartevo.sketchar.collab.ui.CollabStatistics
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
internal fun CollabCard(
    collab: DataListItem.Contest,
    onEvent: (CollabTabEvent) -> Unit,
) {

    Box(
        modifier = Modifier
            .width(336.dp)
            .height(151.dp)
            .background(color = Color.White, shape = RoundedCornerShape(24.dp))
            .noGlitchClickable(onClick = { onEvent(CollabTabEvent.OnOpenCollabClicked(collab.id)) }),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The column takes 55% of the row width left after the 18dp padding. On the 336dp card
            // that is 0.55 × 300 = 165dp, of which 9dp is end padding, leaving 156dp for text.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.55f)
                    .padding(end = 9.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Missing counts are shown as 0 rather than hiding the statistics.
                CollabStatistics(
                    collab.participantsCount ?: 0,
                    collab.likesCount ?: 0
                )
                Spacer(modifier = Modifier.size(8.dp))
                // `maxLines = 1` keeps a long name from pushing the author line down inside the
                // fixed 151dp card height.
                Text(
                    text = collab.name,
                    maxLines = 1,
                    style = textP3medium.copy(
                        color = Color(0xFF1A1A1A),
                        fontSize = 16.sp,
                        lineHeight = 22.sp
                    )
                )
                Spacer(modifier = Modifier.size(8.dp))
                // The author line is emitted only when `authorName` is non-null, so the column is
                // shorter for anonymous items.
                collab.authorName?.let {
                    // This keeps the localized text before the `@username` placeholder, so a
                    // template "X @username" yields "X ". If a translation lacks the placeholder,
                    // `substringBefore` returns the whole string.
                    val by = stringResource(R.string.collab_by_username)
                        .substringBefore("@username")
                    val name = collab.authorName
                    Text(
                        text = buildAnnotatedString {
                            append(by)
                            // Only the name span gets the gradient brush; the prefix uses the
                            // style's solid colour.
                            withStyle(style = SpanStyle(brush = Brush.linearGradient(listOf(Color(0xFFA22DFF), Color(0xFF3F7FFF))))) {
                                append(name)
                            }
                        },
                        style = textP5medium.copy(
                            color = Color(0xFF282828),
                            lineHeight = 20.sp
                        )
                    )
                }
            }
        }
        // Later children draw above earlier ones, so the front image is `imageUrl` at 0°. With
        // centre alignment, asymmetric padding shifts each image by half its value. Start 50dp and
        // top 16dp move the second preview 25dp right and 8dp down. End 50dp and bottom 14dp move
        // the first preview 25dp left and 7dp up.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // `getOrNull(1)` gives null when fewer than two previews exist, which makes
            // `CollabImage` show its placeholder.
            CollabImage(
                url = collab.previewList.getOrNull(1)?.second,
                rotation = 9f,
                modifier = Modifier.padding(start = 50.dp, top = 16.dp)
            )
            CollabImage(
                url = collab.previewList.firstOrNull()?.second,
                rotation = -9f,
                modifier = Modifier.padding(end = 50.dp, bottom = 14.dp)
            )
            CollabImage(
                url = collab.imageUrl,
                rotation = 0f,
                modifier = Modifier
            )
        }

        // The chip is declared last so it sits above the image stack. The outer padding offsets it
        // 18dp from the card's bottom-left corner. Background and border come before the inner
        // 10dp padding, so they span the label plus 10dp on each side.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 18.dp, bottom = 18.dp)
                .height(34.dp)
                .background(color = Color.White.copy(alpha = 0.7f), shape = RoundedCornerShape(12.dp))
                .border(width = 1.dp, color = Color(0xFFBBBBBB), shape = RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp)
                .noGlitchClickable { onEvent(CollabTabEvent.OnOpenCollabClicked(collab.id)) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.collab_join),
                style = textP5medium.copy(fontSize = 14.sp),
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

/**
 * The outer Box applies the caller's modifier, which is the offset padding. The inner Box applies
 * only the rotation, so the tilt is not affected by that padding.
 */
@Composable
private fun CollabImage(
    url: String?,
    rotation: Float,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier.graphicsLayer {
                // A graphicsLayer rotation changes drawing only, not measured size, so the tilted
                // cards do not resize the stack. Positive values turn clockwise.
                rotationZ = rotation
            },
            contentAlignment = Alignment.TopStart
        ) {
            // Both branches occupy 69×97dp, so the stack's layout is the same whether or not an
            // image URL is present.
            if (url != null) {
                ImageLoader(
                    url = url,
                    modifier = Modifier
                        .size(width = 69.dp, height = 97.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(10.dp))
                        .shadowRoundRect(
                            color = Color(0x0D000000),
                            cornerRadius = 10.dp,
                            blurRadius = 10.dp
                        )
                        .border(width = 1.dp, color = Color(0x0DFFFFFF), shape = RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp)),
                    scale = ContentScale.Crop
                )
            } else {
                // Placeholder card when there is no image
                Box(
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = Color(0x0DFFFFFF),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .width(69.dp)
                        .height(97.dp)
                        .background(color = Color(0xFFEFEFEF), shape = RoundedCornerShape(10.dp))
                )
            }
        }
    }
}

/*
 * Draws one portfolio entry as a 225 dp tall rounded card with its image, status badges, author
 * name, view and like counts, and either a like toggle or a delete menu. The entry's fields select
 * what is drawn. Clicks are reported to the caller's callbacks using data.id. Inside the outer
 * Box, children declared later draw on top of earlier ones, so the declaration order sets the
 * layering. Only the like icon and the menu's open flag are held as local state.
 */
package gartevo.sketchar.profile.portfolio.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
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
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onecategory.CountFormatter
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.ui.ClickArea
import gartevo.sketchar.ui.extension.crop
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.ui.textP6mediumWhite
import gartevo.sketchar.view.L

@Composable
fun PublicEntryItem(
    data: ProfileItem.PublicEntry,
    modifier: Modifier,
    onEntryClickListener: (Long) -> Unit,
    onEntryDeleteListener: (Long) -> Unit,
    onLikeClick: (Long, Boolean) -> Unit,
) {
    // The caller's modifier is chained after the fixed full width, the 225 dp height and the 16 dp
    // rounded clip. The image and every overlay are clipped to the same rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(225.dp)
            .clip(RoundedCornerShape(16.dp))
            .then(modifier)
    ) {

        ImageLoader(data.imageUl, modifier = Modifier.fillMaxSize(), scale = ContentScale.Crop)

        // This is a 75 dp band along the bottom edge, fading from transparent at its top to 50%
        // black at its bottom. It is declared before the author and count Column, so the
        // white-styled text is drawn over it.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(75.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f)),
                )
            ))

        // The badge row is anchored at the top-left corner. Its items are added in a fixed order:
        // crown, winner icon, NFT icon. Badges whose flag is false leave no gap, apart from the 4
        // dp leading spacer.
        Row(
            modifier = Modifier.align(Alignment.TopStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            Spacer(modifier = Modifier.size(4.dp))

            if (data.isAchievement)
                ImageLoader(
                    R.drawable.contest_crown_icon,
                    modifier = Modifier
                        .padding(start = 5.dp, top = 9.dp)
                        .size(15.dp)
                )

            if (data.isWinner) {
                // The winner icon is decoded into a Bitmap so drawBehind can paint it at its raw
                // pixel size. The ImageLoader path used by the other badges is not used here.
                val bitmap = BitmapFactory.decodeResource(
                    LocalContext.current.resources,
                    R.drawable.winner_icon
                )
                val scale = 1f
                // The icon is drawn slightly above the spacer's top edge
                Spacer(modifier = Modifier
                    .width(22.dp)
                    .drawBehind {
                        // The image is not clipped to the spacer, so it can spill past the
                        // spacer's bounds. The spacer only reserves 22 dp of row width. With scale
                        // 1f the drawn size equals the bitmap's pixel size. The vertical offset is
                        // -6 dp converted to whole pixels. For example, at density 2.75, -6 * 2.75
                        // = -16.5, and toInt() truncates this to -16 px.
                        drawImage(
                            image = bitmap.asImageBitmap(),
                            dstOffset = IntOffset(0, (-6 * density).toInt()),
                            dstSize = IntSize(
                                (bitmap.width * scale).toInt(),
                                (bitmap.height * scale).toInt()
                            )
                        )
                    })
            }

            if (data.isNft) {
                ImageLoader(
                    R.drawable.nft_icon, modifier = Modifier
                        .padding(top = 7.dp)
                        .width(25.dp)
                )
            }
        }

        // The video marker sits at top-centre, separate from the badge row, so it can appear
        // alongside any of the badges.
        if (data.isVideo) {
            ImageLoader(
                R.drawable.gallery_video_preview_icon,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }


        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.BottomStart)
        ) {
            Text(text = data.authorUserName, style = textP5mediumWhite)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The views count is drawn after its icon, then the likes count after its icon.
                // There are 6 dp spacers between items, and each number is nudged down 2 dp.
                ImageLoader(
                    R.drawable.contests_view_icon,
                )
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = CountFormatter.formatCount(data.viewsCount),
                    style = textP6mediumWhite
                )
                Spacer(modifier = Modifier.size(6.dp))
                ImageLoader(
                    R.drawable.contests_like_icon,
                )
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = CountFormatter.formatCount(data.likesCount),
                    style = textP6mediumWhite
                )
            }
        }

        // The click area is declared after the image, gradient and text, so it sits above them and
        // takes taps meant for the card. The like button and the menu are declared later, so they
        // sit above this area.
        ClickArea(onProCLicked = { onEntryClickListener(data.id) })

        // The like toggle appears only for entries not owned by the current user. The delete menu
        // below appears only for the user's own entries, so a card never shows both.
        if (!data.isCurrentUsers) {
            // The icon state is seeded from data.isLiked and seeded again whenever data.id or
            // data.isLiked changes. Between such changes the local toggle keeps its own value.
            val likeIcon = remember(data.id, data.isLiked) {
                mutableStateOf(
                    if (data.isLiked) R.drawable.contestentry_like_selected else R.drawable.contestentry_like_normal
                )
            }
            L.d("isliked", "${data.id} isliked:${data.isLiked}")

            // On a tap, the icon flips first and then the new state is sent. For example, if the
            // icon shows the normal drawable, it becomes the selected drawable and
            // onLikeClick(data.id, true) is called. A second tap sends false. The button is 48 dp,
            // inset 6 dp from the bottom-right corner.
            ImageLoader(
                likeIcon.value,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(6.dp)
                    .size(48.dp),
                onClick = {
                    likeIcon.value =
                        if (likeIcon.value != R.drawable.contestentry_like_selected)
                            R.drawable.contestentry_like_selected else R.drawable.contestentry_like_normal

                    onLikeClick(
                        data.id,
                        likeIcon.value == R.drawable.contestentry_like_selected
                    )

                    L.d(
                        "isliked",
                        "${data.id} send:${likeIcon.value == R.drawable.contestentry_like_selected}"
                    )
                }
            )
        }

        if (data.isCurrentUsers) {
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                // The menu starts closed. It opens when the three-dots icon is tapped. It closes
                // on dismissal or after Delete is chosen.
                val state = remember { mutableStateOf(false) }
                ImageLoader(
                    R.drawable.figma_three_dots_black_with_bg,
                    modifier = Modifier
                        .padding(9.dp)
                        .size(30.dp),
                    onClick = { state.value = true }
                )

                // The white background is applied before crop and the rounded 8 dp clip.
                DropdownMenu(
                    expanded = state.value,
                    onDismissRequest = { state.value = false },
                    modifier = Modifier
                        .background(Color.White)
                        .crop(cropY = 8.dp)
                        .clip(RoundedCornerShape(8.dp))
                ) {

                    // The delete callback receives data.id before the menu closes. Nothing here
                    // asks for confirmation or removes the card; that is left to whatever handles
                    // onEntryDeleteListener.
                    DropdownMenuItem(text = { Text("Delete Entry") }, onClick = {
                        onEntryDeleteListener(data.id)
                        state.value = false
                    })

                }
            }
        }
    }
}


/**
 * The preview renders a single card inside a 150 dp wide Box with empty callbacks, so taps in the
 * preview do nothing.
 */
@Composable
@Preview
fun PublicEntryItemPreview() {
    Box(modifier = Modifier.width(150.dp)) {
        PublicEntryItem(
            ProfileItem.PublicEntry(
                1,
                "http://12345",
                true,
                true,
                true,
                true,
                false,
                true,
                5145,
                2278,
                "Sample Author",
                1,
            ),
            modifier = Modifier,
            {},
            {},
            { _, _ -> }
        )
    }
}

/*
 * Draws two kinds of portfolio grid tile in Compose. PublicEntryItem shows a published entry as a
 * cropped image card with a dark bottom fade, badge icons, the author, view and like counts, and
 * either a like toggle or an owner-only delete menu. SelectableEntryItem uses the same card shape
 * with a checkbox that reflects the item's selected flag. In both, later children of a Box are
 * drawn above earlier ones, so the order of declaration sets what covers what. Taps are reported
 * through the caller's callbacks, and the only state held here is the like background and the
 * menu's open flag.
 */
package gartevo.sketchar.profile.portfolio.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onecategory.CountFormatter
import gartevo.sketchar.shared.ui.ClickArea
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.sharedcomposables.ProIcon
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

@Composable
fun PublicEntryItem(
    data: FeedItem.PublicEntry,
    modifier: Modifier,
    onEntryClickListener: (FeedItem.PublicEntry) -> Unit,
    onEntryDeleteListener: (FeedItem.PublicEntry) -> Unit,
    onLikeClick: (FeedItem.PublicEntry, Boolean) -> Unit
) {
    // The card keeps a width-to-height ratio of 0.68 and is clipped to 16dp corners before the
    // caller's modifier is applied. For example, a 200dp-wide cell is about 294dp tall (200 /
    // 0.68).
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.68f)
            .clip(RoundedCornerShape(16.dp))
            .then(modifier)
    ) {
        TimberLogger.logDebug("PublicEntryItem", "showing " + data.authorUserName + " " + data.imageUl)
        // A null image URL is passed on as an empty string instead of skipping the image.
        UrlImage(data.imageUl.orEmpty(), modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)

        // A 75dp band fades from transparent to half-opacity black at the bottom edge, behind the
        // white name and count text.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(75.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            NavContentColors.black.copy(alpha = 0.5f)
                        )
                    )
                )
        )

        // Badges are laid out left to right after a 4dp lead-in: crown for achievements, then
        // winner, then NFT. Each one appears only when its flag is set, so any combination can
        // show.
        Row(modifier = Modifier.align(Alignment.TopStart)) {
            Spacer(modifier = Modifier.size(4.dp))
            if (data.isAchievement) {
                ResourceImage(
                    R.drawable.contest_crown_icon, modifier = Modifier
                        .padding(start = 5.dp, top = 9.dp)
                        .size(15.dp)
                )
            }
            // The winner icon is decoded from resources with BitmapFactory whenever this branch
            // composes. drawImage paints it at the spacer's top-left corner at its own pixel size,
            // without scaling it to the 22dp width.
            if (data.isWinner) {
                val context = LocalContext.current
                val painter = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.winner_icon
                )
                Spacer(
                    modifier = Modifier
                        .width(22.dp)
                        .drawBehind { drawImage(painter.asImageBitmap()) }
                )
            }
            if (data.isNft) {
                ResourceImage(
                    R.drawable.nft_icon, modifier = Modifier
                        .padding(top = 7.dp)
                        .width(25.dp)
                )
            }
        }

        // The video marker is aligned to the top centre, apart from the badge row.
        if (data.isVideo) {
            ResourceImage(
                R.drawable.gallery_video_preview_icon,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }

        Column(
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.BottomStart),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = data.authorUserName,
                    style = PaywallHelper.getTextP4mediumWhite()
                )
                if (data.isAuthorPro) {
                    ProIcon(modifier = Modifier.padding(start = 4.dp))
                }
            }

            // Views and likes sit side by side with 6dp gaps, and each count goes through
            // CountFormatter before it is shown.
            Row(verticalAlignment = Alignment.CenterVertically) {
                ResourceImage(R.drawable.contests_view_icon)
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    text = CountFormatter.formatCount(data.viewsCount),
                    modifier = Modifier.padding(top = 2.dp, start = 0.dp),
                    style = PaywallHelper.getTextP5mediumSemiboldWhite()
                )
                Spacer(modifier = Modifier.size(6.dp))
                ResourceImage(R.drawable.like_icon_normal, modifier = Modifier.size(14.dp))
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    text = CountFormatter.formatCount(data.likesCount),
                    modifier = Modifier.padding(top = 2.dp),
                    style = PaywallHelper.getTextP5mediumSemiboldWhite()
                )
            }
        }
        // ClickArea is declared after the image, text and badges, so it lies above them. The like
        // button and the menu come after it, so they lie above ClickArea.
        ClickArea { onEntryClickListener.invoke(data) }
        data.apply {
            // Only entries that belong to someone else get a like button. The owner's branch below
            // uses the opposite test, so just one of the two ever shows.
            if (!isCurrentUsers) {
                // The background is remembered with isLiked as its key. A tap flips it at once,
                // and it resets to match the data whenever the caller passes a different isLiked
                // value.
                var likedBg by remember(isLiked) {
                    mutableStateOf(if (isLiked) R.drawable.like_icon_selected_bg else R.drawable.like_icon_normal_bg)
                }
                TimberLogger.logDebug("isliked", "$id isliked:${isLiked}")
                ResourceImage(
                    resId = likedBg, modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(6.dp)
                        .size(48.dp),
                    onClick = {
                        likedBg = if (likedBg == R.drawable.like_icon_selected_bg) {
                            R.drawable.like_icon_normal_bg
                        } else {
                            R.drawable.like_icon_selected_bg
                        }
                        onLikeClick.invoke(this@apply, likedBg == R.drawable.like_icon_selected_bg)
                    }
                )
            }

            if (isCurrentUsers) {
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    // The open flag is remembered per tile and passed as a MutableState into
                    // DeleteMenuContent, so the menu content can also close it.
                    val menuVisible = remember { mutableStateOf(false) }
                    ResourceImage(
                        R.drawable.figma_three_dots_black_with_bg,
                        modifier = Modifier
                            .padding(9.dp)
                            .size(30.dp)
                            .semantics(mergeDescendants = false) { },
                        onClick = {
                            menuVisible.value = true
                        }
                    )
                    // The popup is filled with the theme's popup card colour and clipped to 8dp
                    // corners. Tapping outside it clears the flag through onDismissRequest.
                    DropdownMenu(
                        expanded = menuVisible.value,
                        onDismissRequest = { menuVisible.value = false },
                        modifier = Modifier
                            .background(NavContentLocals.colors.popupCardBackground, RectangleShape)
                            .clip(RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                    ) {
                        // The delete callback is wrapped so that DeleteMenuContent needs no
                        // argument when it fires, and the tile's own data is what gets passed to
                        // the listener.
                        DeleteMenuContent(
                            onEntryDeleteListener = { onEntryDeleteListener(data) },
                            data = data,
                            expanded = menuVisible
                        )
                    }
                }
            }
        }

    }


}

/**
 * The selection tile has the same size, clip and fade as the public tile, but it shows no counts
 * or author. Its state comes only from data.selected.
 */
@Composable
fun SelectableEntryItem(
    data: FeedItem.SelectionItem,
    modifier: Modifier,
    onEntryClickListener: (FeedItem.SelectionItem) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.68f)
            .clip(RoundedCornerShape(16.dp))
            .semantics(mergeDescendants = false) { }
            .then(modifier),
    ) {
        // As in the public tile, a null URL becomes an empty string.
        UrlImage(data.imageUl.orEmpty(), modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)

        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(75.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            NavContentColors.black.copy(alpha = 0.5f)
                        )
                    )
                )
        )


        Box(
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            // The checkbox drawable depends on data.selected alone, with no local state. The tick
            // changes only when the caller supplies an updated item after the click callback.
            ResourceImage(
                if (data.selected) R.drawable.checkbox_blue else R.drawable.checkbox_gray_unselected,
                modifier = Modifier
                    .padding(9.dp)
                    .size(30.dp),
            )
        }

        // ClickArea is declared last, so it covers the whole card, checkbox included. A tap
        // anywhere on the tile reports the item to onEntryClickListener.
        ClickArea { onEntryClickListener.invoke(data) }
    }
}

/*
 * Builds Learn-tab sections from LearnContentItem lists in which null stands for a card that is
 * still loading. The mural section stacks a header over a lazy row whose items come from
 * FeaturedRowContent. FeaturedRowContent pads an empty loading list with placeholders via
 * withPlaceholders and renders every entry through featuredItemContent. FeaturedItemsRow instead
 * hands its items to cardGrid.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.learn.feed.ContentType
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.ui.featured.cards.FeaturedCardBody
import gartevo.sketchar.learn.ui.featured.cards.WideFeaturedCard
import gartevo.sketchar.learn.ui.featured.cards.TabCardTitleLineHeight
import gartevo.sketchar.learn.ui.featured.cards.toDp

/**
 * Section composables for the Learn tab: the [FeaturedSection] (header + row)
 * and the wide-card [FeaturedItemsRow].
 */

private const val PLACEHOLDER_COUNT = 4

/** Mural app section: mural header followed by a row of [items]. */
@Composable
fun FeaturedMuralApp(
    items: List<LearnContentItem?>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
    onOpenTab: () -> Unit,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    Column {
        // Tapping the header calls onOpenTab, and editMode and the drag-handle modifier are passed
        // through unchanged.
        SectionHeader(
            iconRes = R.drawable.learn_ic_mural,
            titleRes = R.string.learn_tab_mural_app,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = onOpenTab,
        )

        Spacer(Modifier.height(8.dp))
        // Horizontal content padding insets the first and last cards while still letting the cards
        // scroll to the screen edges.
        LazyRow(
            contentPadding = PaddingValues(horizontal = contentPadding()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            FeaturedRowContent(items, loading, onItemClick)
        }
    }
}

/**
 * Row of wide featured cards for [items]; null items are drawn as placeholders.
 */
@Composable
fun FeaturedItemsRow(
    items: List<LearnContentItem?>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
) {
    // Placeholders keep the card's 1.6 aspect ratio.
    cardGrid(items, loading, 1, 16.dp, 32.dp) { item, i ->
        if (item == null) FeaturedCardBody(
            imageModifier = Modifier.fillMaxWidth().aspectRatio(1.6f),
            indent = TabCardTitleLineHeight.toDp(),
        ) else WideFeaturedCard(
            title = item.title,
            tag = item.tag,
            index = i,
            imageUrl = item.thumbnailUrl,
            imageFallbackUrl = item.image,
            showPlay = item.type == ContentType.VIDEO,
            onClick = { onItemClick(item) },
        )
    }
}

/** Row items: one featured card per item, placeholders while loading with nothing yet. */
private fun LazyListScope.FeaturedRowContent(
    items: List<LearnContentItem?>,
    loading: Boolean,
    onItemClick: (LearnContentItem) -> Unit,
) {
    // The item renderer is built once per content pass and shared by every index.
    val itemContent = featuredItemContent(onItemClick)
    // The index counts placeholders too, so loading slots take indices 0 to 3.
    itemsIndexed(withPlaceholders(items, loading)) { index, item -> itemContent(item, index) }
}

/**
 * Only the case that is both loading and empty is padded. Loading with 2 items returns those 2,
 * and an empty list that is not loading stays empty, so the row draws nothing. Placeholders are
 * null, the same marker FeaturedItemsRow draws as a placeholder body.
 */
fun withPlaceholders(items: List<LearnContentItem?>, loading: Boolean): List<LearnContentItem?> =
    if (loading && items.isEmpty()) List(PLACEHOLDER_COUNT) { null } else items

package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.collab.CollabEvent

/**
 * Renders a [LazyRow] of [FeaturedCard]s for every entry in [featuredCards],
 * padded horizontally by [horizontalPadding] with 12 dp between cards.
 */
internal class FeaturedCardsRowContent(
    private val horizontalPadding: Dp,
    private val featuredCards: List<CollabSource>,
    private val onEvent: (CollabEvent) -> Unit
) {

    @Composable
    operator fun invoke() {
        // contentPadding, unlike Modifier padding, lets cards scroll to the edges while the first
        // and last still rest inset by horizontalPadding.
        LazyRow(
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = FeaturedCardsLazyContent(featuredCards, onEvent)
        )
    }
}

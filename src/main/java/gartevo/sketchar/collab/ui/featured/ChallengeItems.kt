/*
 * Adds challenge contests to a lazy list, wrapping each as CollabSource.Challenge so the shared
 * FeaturedCard draws it and sends its clicks through onEvent.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

// One fixed-width challenge card per entry of toShow.
internal fun LazyListScope.challengeItems(
    toShow: List<FeedItem.Contest>,
    onEvent: (CollabEvent) -> Unit,
) {
    // Items are addressed by position with no key, so an empty list adds nothing.
    items(toShow.size) { index ->
        Box(modifier = Modifier.width(240.dp)) {
            FeaturedCard(CollabSource.Challenge(toShow[index]), onEvent)
        }
    }
}

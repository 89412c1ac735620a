/*
 * Shows collabs either as a placeholder card or as a horizontally scrolling row. An empty list
 * gets a fixed-height rounded card with a centered no-collabs message. Otherwise a LazyRow is
 * filled by CollabRowContent, which limits and keys the items. Both branches use the same
 * horizontal inset, so they line up with each other.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.navigation.content.NavContentLocals

@Composable
internal fun CollabListContent(
    collabs: List<FeedItem.Contest>,
    isTablet: Boolean,
    onEvent: (CollabEvent) -> Unit,
) {
    // Tablets get a 24 dp inset and phones 12 dp; the empty card uses it as outer padding, while
    // the row uses it as content padding so cards can scroll under it.
    val padding = if (isTablet) 24.dp else 12.dp
    if (collabs.isEmpty()) {
        Box(modifier = Modifier
            .height(100.dp)
            .fillMaxWidth()
            .padding(horizontal = padding)
            .background(NavContentLocals.currentNavLocal.cardBackground, RoundedCornerShape(12.dp))
            .padding(16.dp)) {
            Text(
                stringResource(R.string.multiplayer_no_collabs),
                modifier = Modifier.align(Alignment.Center)
            )
            }
    } else {
        LazyRow(
            contentPadding = PaddingValues(horizontal = padding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = CollabRowContent(collabs, onEvent),
        )
    }
}

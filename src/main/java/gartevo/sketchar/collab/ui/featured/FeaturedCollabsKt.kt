/*
 * Shows a collabs section as a header link followed by a list that waits behind a skeleton until
 * entries arrive. The incoming list may mix rooms, challenges and collabs, but only the Collab
 * payloads reach the list content.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.shared.ui.DelayedSkeleton

@Composable
fun FeaturedCollabs(
    collabs: List<CollabSource>,
    onEvent: (CollabEvent) -> Unit,
    toTab: () -> Unit
) {
    Column(modifier = Modifier) {
        ArrowLinkButton(
            iconRes = R.drawable.hub_selector_collab_selected,
            textRes = R.string.multiplayer_tab_collabs,
            onClick = toTab
        )

        // The tablet flag is read once and goes to both the placeholder and the loaded content.
        val isTablet = LocalDeviceInfo.current.isTablet()

        // Readiness checks the unfiltered list, so a list holding only rooms or challenges counts
        // as ready yet passes an empty list on.
        DelayedSkeleton(
            300, { TabletAwareContent(isTablet) },
            ready = collabs.isNotEmpty()
        ) {
            CollabListContent(collabs.mapNotNull { (it as? CollabSource.Collab)?.collab }, isTablet, onEvent)
        }

    }
}

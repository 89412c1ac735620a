/*
 * Draws a contest entry destination as a composable function object, choosing the layout from the
 * destination key. A key with a swipe provider gets a pager that can move between entries. A key
 * without one gets a single entry page.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable

import gartevo.sketchar.contestentry.compose.ContestEntryActions
import gartevo.sketchar.contestentry.compose.ContestEntryPage
import gartevo.sketchar.contestentry.swipe.ContestEntrySwipePager
import gartevo.sketchar.navigation.Destination

internal class ContestEntryNavContent(
    private val navKey: Destination.ContestEntry,
    private val actions: ContestEntryActions
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val swipeProvider = navKey.swipeProvider
        if (swipeProvider != null) {
            ContestEntrySwipePager(navKey.entryId, navKey.openLikes, swipeProvider, actions)
        } else {
            // A null entry type is passed on as an empty string.
            ContestEntryPage(navKey.entryId, navKey.type.orEmpty(), navKey.openLikes, actions)
        }
    }
}

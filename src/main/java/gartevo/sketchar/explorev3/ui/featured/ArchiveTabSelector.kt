/*
 * Suspends while the callback switches to the challenges archive tab.
 */
package gartevo.sketchar.explorev3.ui.featured

import gartevo.sketchar.explorev3.ExploreViewModel

internal suspend fun ArchiveTabSelector(
    toTab: suspend (ExploreViewModel.Tab) -> Unit
) {
    toTab(ExploreViewModel.Tab.ART_CHALLENGES_ARCHIVE)
}

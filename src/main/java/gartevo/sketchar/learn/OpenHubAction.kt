/*
 * Leaves the article for the hub screen at the section the article's item belongs to. The item's
 * placement code is matched back to a learn section, and that section picks a deep-link route.
 * HubActivityV2 is then started with that route while the article activity finishes. Codes that
 * match nothing, and sections without a route, do nothing.
 */
package gartevo.sketchar.learn

import android.content.Intent
import android.net.Uri
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.feed.LearnContentViewModel
import gartevo.sketchar.learn.feed.toSchoolSection
import gartevo.sketchar.navigation.HubActivityV2

class OpenHubAction(
    private val activity: ArticleActivity,
    private val item: LearnContentItem
) : () -> Unit {
    override fun invoke() {
        // If no entry matches, or the matched key has no school section, the click is ignored. If
        // several entries match, the first one in the map's iteration order wins.
        val code = item.placementCode
        // Finds the section whose placement matches the item's placement code
        val tab = LearnContentViewModel.sectionPlacements.entries
            .firstOrNull { it.value == code }
            ?.key
            ?.toSchoolSection() ?: return

        // Only these three tabs have a hub route; any other tab returns without navigating.
        val route = when (tab) {
            SchoolViewModel.LearnTab.AR_DRAWING -> "sketchar://ardrawing"
            SchoolViewModel.LearnTab.CANVAS -> "sketchar://canvas"
            SchoolViewModel.LearnTab.MURAL_APP -> "sketchar://projects?tab=VR"
            else -> return
        }

        val intent = Intent(activity, HubActivityV2::class.java).apply {
            data = Uri.parse(route)
        }
        // finish runs after startActivity, so the article closes once the hub has been launched.
        activity.startActivity(intent)
        activity.finish()
    }
}

package gartevo.sketchar.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.explorev3.ExploreViewModel

/**
 * The hub's [HubNavigationActions]: activity launches go through [NavigationHelper]; the screens
 * that live in the hub are pushed onto the hub's own back stack, given by [attach].
 */
class HubNavigatorImpl(
    private val helper: NavigationHelper = NavigationHelper()
) : HubNavigationActions, NavigationActions by helper {

    private var backStack: SnapshotStateList<Destination>? = null

    /** Must run in the hub's onCreate, before any navigation call. */
    fun attach(activity: BaseBaseActivity, backStack: SnapshotStateList<Destination>) {
        this.backStack = backStack
        helper.setActivity(activity, backStack)
    }

    override fun openStreak() {
        backStack?.add(Destination.Streak())
    }

    override fun toChallengeArchive() {
        // The root stays; the archive replaces whatever is on top of it.
        val stack = backStack ?: return
        if (stack.size > 1) stack.removeAt(stack.lastIndex)
        stack.add(Destination.Explore(ExploreViewModel.Tab.ART_CHALLENGES_ARCHIVE))
    }

    override fun backPressed() {
        // With a single entry the hub goes underneath first, so the stack never ends up empty.
        val stack = backStack ?: return
        if (stack.size == 1) stack.add(0, Destination.Inbox)
        stack.removeAt(stack.lastIndex)
    }

    override fun editCollab(collabId: Long) {
        backStack?.add(Destination.AddCollab(collabId))
    }

    override fun openChooseArtwork(collectionId: Long, contestId: Long, nftOn: Boolean) {
        backStack?.add(Destination.ChooseArtwork(collectionId, contestId, nftOn))
    }

    override fun openSettings(startPage: Int) {
        backStack?.add(Destination.Settings(startPage))
    }

    override fun openYouTubeVideo(url: String) {
        helper.currentActivity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

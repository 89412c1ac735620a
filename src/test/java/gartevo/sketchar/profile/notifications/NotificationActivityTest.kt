/*
 * Checks that notifications caused by one account reach another account's inbox, and what tapping
 * them opens. Each test acts through the API as the sender, then signs in as the recipient and
 * launches NotificationActivity. It polls the activity's own NotificationsViewModel until the
 * server's item appears. It then finds the item's rendered line, taps it, and checks the started
 * intent through Robolectric's shadow. scrollTo uses the Compose semantics tree to bring an item
 * that is not yet shown into view.
 */
package gartevo.sketchar.profile.notifications

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import gartevo.sketchar.profile.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone
import kotlin.math.abs

/** The notifications inbox (the hub's NavAction.Tools) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    @Test
    fun aLikeOfMyEntryComesToMyInboxAndOpensTheEntry() {
        // The like is sent as mira, and the test relies on entry 7 belonging to the demo account
        // whose inbox is checked next.
        signIn("mira@example.com")
        runBlocking { api.likeContestEntry(7L) }
        signIn("demo@example.com")
        val inbox = launch(NotificationActivity::class.java)
        // ViewModelProvider on the activity returns the same instance the activity uses, so the
        // test sees exactly what the screen shows.
        val model = ViewModelProvider(inbox)[NotificationsViewModel::class.java]
        // The lambda reads items again on every call, so the polling below sees each new list.
        val like = { model.items.value.filterIsInstance<NotificationsViewModel.ListEntry.NotificationItem>()
            .map { it.data }.firstOrNull { it.type == "contestEntryLikes" && it.sender_username == "mira" } }
        until("the like in the inbox") { like() != null }
        assertEquals(7L, like()!!.target_id)
        // its line (NotificationsContent's title of a likes notification)
        val line = "Your artwork got ${like()!!.likes_count} likes"
        until { line in texts(inbox) }
        tap(inbox, line)
        // nextStartedActivity returns the intent that the tap launched.
        val opened = shadowOf(inbox).nextStartedActivity
        assertEquals(ContestEntryComposeActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun aFollowOfMeAndMyContestResultComeToMyInboxAndOpenTheFollowerAndTheEntry() {
        signIn("mira@example.com")
        // Unfollowing first makes the follow a fresh one rather than one already in place.
        runBlocking { api.unfollowUser(2L); api.followUser(2L) }
        signIn("leo@example.com")
        val inbox = launch(NotificationActivity::class.java)
        val model = ViewModelProvider(inbox)[NotificationsViewModel::class.java]
        // Gives -1 until a contestWinner item exists. The index is needed later because the lazy
        // list may not have composed that item.
        val result = { model.items.value.indexOfFirst { (it as? NotificationsViewModel.ListEntry.NotificationItem)?.data?.type == "contestWinner" } }
        // a follow's line is its body; a result's line is NotificationsContent's title of a contestWinner
        until("the follow and the result in the inbox") { "mira follows you" in texts(inbox) && result() >= 0 }
        tap(inbox, "mira follows you")
        val profile = shadowOf(inbox).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("mira", profile.getStringExtra("user_name"))
        // The notification's data is read here so its target_id can be compared with the entry the
        // tap opens.
        val won = (model.items.value[result()] as NotificationsViewModel.ListEntry.NotificationItem).data
        // Only items in view are composed, so "Winners" is not among the texts until the list has
        // scrolled to it.
        scrollTo(inbox, result())
        until("the result's line") { "Winners" in texts(inbox) }
        tap(inbox, "Winners")
        val entry = shadowOf(inbox).nextStartedActivity
        assertEquals(ContestEntryComposeActivity::class.java.name, entry.component!!.className)
        // The opened entry must be the one the contest result points at.
        assertEquals(won.target_id, entry.getLongExtra("extra_contest_entry_id", -1L))
    }

    @Test
    fun aLikeKeepsItsServerTimeInTheInboxOfADeviceOutsideUtc() {
        // The default zone is kept for the finally block, because TimeZone.setDefault changes the
        // whole process and would leak into later tests.
        val zone = TimeZone.getDefault()
        // a device nine hours ahead of UTC
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            signIn("mira@example.com")
            // Unliking first makes the like new, so its timestamp is close to now.
            runBlocking { api.unlikeContestEntry(7L); api.likeContestEntry(7L) }
            // The time of the like in epoch seconds, the unit that created_at is compared in.
            val likedAt = System.currentTimeMillis() / 1000
            signIn("demo@example.com")
            val inbox = launch(NotificationActivity::class.java)
            val model = ViewModelProvider(inbox)[NotificationsViewModel::class.java]
            val like = { model.items.value.filterIsInstance<NotificationsViewModel.ListEntry.NotificationItem>()
                .map { it.data }.firstOrNull { it.type == "contestEntryLikes" && it.sender_username == "mira" } }
            until("the like in the inbox") { like() != null }
            // the seconds that the inbox's date sections go by: the like's time, not nine hours before it
            val createdAt = like()!!.created_at!!.toLong()
            // A 600-second tolerance allows for request time. A nine-hour shift would be 32400
            // seconds off and would fail.
            assertTrue("created_at $createdAt, liked at $likedAt", abs(createdAt - likedAt) < 600)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Scrolls the inbox's list to [index] (its lazy list's scroll-to-index action). */
    private fun scrollTo(activity: Activity, index: Int) {
        // Searches the view tree depth-first for Compose roots. A view that is neither a root nor
        // a group adds nothing.
        fun roots(v: View): List<RootForTest> =
            if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        // Flattens a semantics node and all of its descendants, parent first.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // The first node offering ScrollToIndex is taken as the inbox's lazy list. first throws if
        // no such node exists.
        roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        // Gives the scroll a frame to recompose before texts are read.
        settle(1)
    }
}

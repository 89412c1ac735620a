package gartevo.sketchar.profile.notifications

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.contestentry.ContestEntryComposeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notifications inbox (the hub's NavAction.Tools) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    @Test
    fun aLikeOfMyEntryComesToMyInboxAndOpensTheEntry() {
        signIn("mira@example.com")
        runBlocking { api.likeContestEntry(7L) }
        signIn("demo@example.com")
        val inbox = launch(NotificationActivity::class.java)
        val model = ViewModelProvider(inbox)[NotificationsViewModel::class.java]
        val like = { model.items.value.filterIsInstance<NotificationsViewModel.ListEntry.NotificationItem>()
            .map { it.data }.firstOrNull { it.type == "contestEntryLikes" && it.sender_username == "mira" } }
        until("the like in the inbox") { like() != null }
        assertEquals(7L, like()!!.target_id)
        // its line (NotificationsContent's title of a likes notification)
        val line = "Your artwork got ${like()!!.likes_count} likes"
        until { line in texts(inbox) }
        tap(inbox, line)
        val opened = shadowOf(inbox).nextStartedActivity
        assertEquals(ContestEntryComposeActivity::class.java.name, opened.component!!.className)
    }
}

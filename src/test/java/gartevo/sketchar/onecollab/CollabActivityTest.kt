package gartevo.sketchar.onecollab

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.contests.SocialTestApplication
import gartevo.sketchar.contests.SocialTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One collab's page, opened the way CollabActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialTestApplication::class)
class CollabActivityTest {

    @Test
    fun aCollabOpensWithItsPartsAndItsResult() {
        SocialTestSupport.signIn("demo@example.com")
        val from = SocialTestSupport.launcher()
        CollabActivity.start(from, 6L)
        val activity = SocialTestSupport.started(from, CollabActivity::class.java)
        val model = ViewModelProvider(activity)[CollabViewModel::class.java]
        assertTrue(SocialTestSupport.idleUntil {
            model.state.value.title == "Ocean Mural" && model.collabLatestSource.list.size == 2 &&
                CollabViewModel.CollabTab.Result in model.tabs
        })
        assertEquals(setOf(9L, 10L), model.collabLatestSource.list.map { it.id }.toSet())
        assertEquals("mira", model.state.value.username)
    }
}

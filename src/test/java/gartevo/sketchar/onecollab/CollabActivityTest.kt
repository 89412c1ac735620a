package gartevo.sketchar.onecollab

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One collab's page, opened the way CollabActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollabActivityTest {

    @Test
    fun aCollabOpensWithItsPartsAndItsResult() {
        signIn("demo@example.com")
        val from = launcher()
        CollabActivity.start(from, 6L)
        val activity = started(from, CollabActivity::class.java)
        val model = ViewModelProvider(activity)[CollabViewModel::class.java]
        until {
            model.state.value.title == "Ocean Mural" && model.collabLatestSource.list.size == 2 &&
                CollabViewModel.CollabTab.Result in model.tabs
        }
        assertEquals(setOf(9L, 10L), model.collabLatestSource.list.map { it.id }.toSet())
        assertEquals("mira", model.state.value.username)
    }
}

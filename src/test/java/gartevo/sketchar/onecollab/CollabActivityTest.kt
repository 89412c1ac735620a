package gartevo.sketchar.onecollab

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.collab.result.EffectType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One collab's page, opened the way CollabActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollabActivityTest {

    private lateinit var page: CollabActivity

    private fun open(id: Long): CollabViewModel {
        val from = launcher()
        CollabActivity.start(from, id)
        page = started(from, CollabActivity::class.java)
        return ViewModelProvider(page)[CollabViewModel::class.java]
    }

    @Test
    fun theLikeButtonLikesTheCollab() {
        signIn()
        val model = open(7L)
        until { model.state.value.title == "Forest Friends" }
        val likes = runBlocking { api.getContestById(7L).data!!.likes_count!! }
        settle()
        tap(page, "$likes")
        until("the like on the server") { runBlocking { api.getContestById(7L).data!!.is_liked == true } }
        assertEquals(likes + 1, runBlocking { api.getContestById(7L).data!!.likes_count })
        until { model.state.value.isLiked && model.state.value.likesCount == likes + 1 }
        // a second tap takes the like back
        tap(page, "${likes + 1}")
        until("the unlike on the server") { runBlocking { api.getContestById(7L).data!!.is_liked == false } }
        assertEquals(likes, runBlocking { api.getContestById(7L).data!!.likes_count })
    }

    @Test
    fun aCollabOpensWithItsPartsAndItsResult() {
        signIn("demo@example.com")
        val model = open(6L)
        until {
            model.state.value.title == "Ocean Mural" && model.collabLatestSource.list.size == 2 &&
                CollabViewModel.CollabTab.Result in model.tabs
        }
        assertEquals(setOf(9L, 10L), model.collabLatestSource.list.map { it.id }.toSet())
        assertEquals("mira", model.state.value.username)
    }

    @Test
    fun twoChosenPartsMakeACollageThatIsPublishedAsANewResult() {
        signIn("mira@example.com")
        val model = open(6L)
        val results = { runBlocking { api.loadCollabResultList(6L, 0).meta_data!!.total!! } }
        val before = results()
        until { model.collabLatestSource.list.size == 2 }
        // the result sheet: two parts chosen, a collage style, then publish (CollabPage's toCollabAction)
        model.handleEvent(CollabAction.ShowProfile(9L))
        model.handleEvent(CollabAction.ShowProfile(10L))
        val blank = model.collabResult.value
        model.handleEvent(CollabAction.ResultReceived(EffectType.VERTICAL_STRIPES))
        until("the collage") { model.collabResult.value !== blank }
        model.handleEvent(CollabAction.Close)
        // published, the page shows its results
        until("the published result") { model.selectedTab.value == CollabViewModel.CollabTab.Result }
        assertEquals(before + 1, results())
        assertEquals(before + 1, model.collabMostResultSource.totalElements.value)
    }
}

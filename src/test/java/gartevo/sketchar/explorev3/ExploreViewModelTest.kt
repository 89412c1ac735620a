package gartevo.sketchar.explorev3

import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.send
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Explore tab's view model against the backend stand-in, signed in as the seed user who follows mira. */
@RunWith(RobolectricTestRunner::class)
class ExploreViewModelTest {

    @Test
    fun theExploreFeedLoadsFromTheBackend() {
        signIn("demo@example.com")
        val model = viewModel(ExploreViewModel::class.java)
        until("the feed") {
            model.featuredArtist.value != null && model.followingListSource.list.isNotEmpty() &&
                model.categoryListSource.list.isNotEmpty() && model.challengeArchiveListSource.list.isNotEmpty()
        }
        // the featured entry of the seed, and the following feed holds only mira's works
        assertEquals("leo_draws", model.featuredArtist.value!!.authorUserName)
        assertTrue(model.followingListSource.list.all { it.authorUserName == "mira" })
    }

    @Test
    fun aLikeFromTheFeedCountsOnTheBackendAndAnUnlikeTakesItBack() {
        signIn("demo@example.com")
        val model = viewModel(ExploreViewModel::class.java)
        val likes = { runBlocking { api.getContestEntry(5L).data!!.likes_count!! } }
        val before = likes()
        // the like button sends the state it has just switched to (LikeClick, PublicEntryItem)
        send { model.eventFlow.emit(ExploreEvent.LikeToggled(5L, true)) }
        until { likes() == before + 1 }
        send { model.eventFlow.emit(ExploreEvent.LikeToggled(5L, false)) }
        until { likes() == before }
    }
}

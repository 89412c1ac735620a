package gartevo.sketchar.explorev3

import gartevo.sketchar.contests.SocialTestApplication
import gartevo.sketchar.contests.SocialTestSupport
import gartevo.sketchar.contests.SocialTestSupport.api
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Explore tab's view model against the backend stand-in, signed in as the seed user who follows mira. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialTestApplication::class)
class ExploreViewModelTest {

    @Test
    fun theExploreFeedLoadsFromTheBackend() {
        SocialTestSupport.signIn("demo@example.com")
        val model = SocialTestSupport.viewModel(ExploreViewModel::class.java)
        val loaded = SocialTestSupport.idleUntil {
            model.featuredArtist.value != null && model.followingListSource.list.isNotEmpty() &&
                model.categoryListSource.list.isNotEmpty() && model.challengeArchiveListSource.list.isNotEmpty()
        }
        assertTrue("featured ${model.featuredArtist.value}, following ${model.followingListSource.list.size}, " +
            "categories ${model.categoryListSource.list.size}, archive ${model.challengeArchiveListSource.list.size}", loaded)
        // the featured entry of the seed, and the following feed holds only mira's works
        assertEquals("leo_draws", model.featuredArtist.value!!.authorUserName)
        assertTrue(model.followingListSource.list.all { it.authorUserName == "mira" })
    }

    @Test
    fun aLikeFromTheFeedCountsOnTheBackendAndAnUnlikeTakesItBack() {
        SocialTestSupport.signIn("demo@example.com")
        val model = SocialTestSupport.viewModel(ExploreViewModel::class.java)
        val likes = { runBlocking { api.getContestEntry(5L).data!!.likes_count!! } }
        val before = likes()
        // the like button sends the state it has just switched to (LikeClick, PublicEntryItem)
        SocialTestSupport.send { model.eventFlow.emit(ExploreEvent.LikeToggled(5L, true)) }
        assertTrue(SocialTestSupport.idleUntil { likes() == before + 1 })
        SocialTestSupport.send { model.eventFlow.emit(ExploreEvent.LikeToggled(5L, false)) }
        assertTrue(SocialTestSupport.idleUntil { likes() == before })
    }
}

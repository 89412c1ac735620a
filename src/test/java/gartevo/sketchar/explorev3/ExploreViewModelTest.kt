package gartevo.sketchar.explorev3

import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.content.ExploreEventNavigationEffect
import gartevo.sketchar.StartApplication.Companion.send
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    @Test
    fun theFeaturedCardsFollowGoesThroughTheHubToTheBackendAndASecondTapUnfollows() {
        signIn("demo@example.com")
        val hub = launch(HubActivityV2::class.java)
        val model = viewModel(ExploreViewModel::class.java)
        until { model.featuredArtist.value != null }
        val artist = model.featuredArtist.value!!.authorUserName
        val followed = { runBlocking { api.getUserByUsername(artist).data!!.is_followed == true } }
        assertFalse(followed())
        // what the card's button sends (FeaturedArtistCard: the state before the tap), handled as the hub's Explore
        // screen handles it (ExploreEventHandler)
        val tap = { before: Boolean ->
            send { ExploreEventNavigationEffect(ExploreEvent.FollowSynced(artist, before), model) { hub.contentResolver.handleNavigationEvent(it) } }
        }
        tap(false)
        until("the follow") { followed() }
        tap(true)
        until("the unfollow") { !followed() }
    }
}

/*
 * Opens single contest pages (OneContestActivity) under Robolectric against the backend the tests
 * sign in to. The tests drive each page's OneContestViewModel with OneContestEvent events. They
 * cover joining a challenge, likes on an entry, on the challenge and on a collab result, deleting
 * an entry, and the paywall for a pro challenge. open starts the page from the launcher and keeps
 * it in page for the started-intent checks. The After method sets NavigationHelper.boughtState
 * back to false, so a purchase set in one test does not carry into the next.
 */
package gartevo.sketchar.onecontest

import android.graphics.BitmapFactory
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.brush.BrushComposeActivity
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.send
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.purchase.PaywallActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.server.query.ContestEntryData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** One contest's page, opened the way OneContestActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OneContestActivityTest {

    /**
     * Set by open. The started-intent checks read it.
     */
    private lateinit var page: OneContestActivity

    /**
     * Starts the page from the launcher through OneContestActivity.start and returns the view
     * model that ViewModelProvider keys on that activity.
     */
    private fun open(contestId: Long): OneContestViewModel {
        val from = launcher()
        OneContestActivity.start(from, contestId)
        page = started(from, OneContestActivity::class.java)
        return ViewModelProvider(page)[OneContestViewModel::class.java]
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a pooled bitmap (inBitmap), which the legacy shadows ignore
    fun joiningARunningChallengeOpensTheDrawingOnItsTemplate() {
        signIn("demo@example.com")
        // Registers block counts for the data directory with Robolectric's StatFs shadow, so
        // free-space reads during the join see non-zero values.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        // Deleted first so the width check reads the file this join writes.
        val template = File(app.cacheDir, "template.png").apply { delete() }
        val model = open(1L)
        until { model.state.value.title == "Autumn Leaves" }
        // the page's Participate (OnJoinClicked): joinChallenge starts the drawing on the challenge's template_url
        model.onEvent(OneContestEvent.OnJoinClicked)
        // The wait only peeks, so the next line can still take the intent.
        until("the drawing screen") { shadowOf(page).peekNextStartedActivity() != null }
        val drawing = shadowOf(page).nextStartedActivity
        assertEquals(BrushComposeActivity::class.java.name, drawing.component!!.className)
        assertEquals(1L, drawing.getLongExtra("extra_challenge_id", -1L))
        assertEquals(256, BitmapFactory.decodeFile(template.path).width) // the stand-in's contest-1-template.png
    }

    @Test
    fun aChallengeOpensWithItsEntriesAndALikeCounts() {
        signIn("demo@example.com")
        val model = open(1L)
        until {
            model.state.value.title == "Autumn Leaves" && model.contestLatestSource.list.size == 2
        }
        assertEquals(FeedItem.ContestKind.CHALLENGE, model.state.value.type)
        // The most-liked list orders entry 1 before entry 2.
        assertEquals(listOf(1L, 2L), model.contestMostLikedSource.list.map { it.id })

        // Asks the server on each call, so the wait sees the count change.
        val likes = { runBlocking { api.getContestEntry(2L).data!!.likes_count!! } }
        val before = likes()
        model.onEvent(OneContestEvent.LikeToggled(2L, true))
        until { likes() == before + 1 }
        // Once the server has the like, the page's latest list must also mark entry 2 as liked.
        until { model.contestLatestSource.list.first { it.id == 2L }.isLiked }
    }

    @Test
    fun theToolbarsLikeLikesTheChallenge() {
        signIn("demo@example.com")
        val model = open(1L)
        until { model.state.value.title == "Autumn Leaves" }
        val likes = { runBlocking { api.getContestById(1L).data!!.likes_count!! } }
        val before = likes()
        // LikeShareBar's like area
        model.onEvent(OneContestEvent.ShowContent)
        // The wait needs both the server's raised count and the page's is_liked flag.
        until { likes() == before + 1 && model.state.value.is_liked }
    }

    @Test
    fun aCollabResultLikedOnTheResultTabCountsOneMoreThanItsOwnLikes() {
        signIn()
        val dao = BaseApplication.roomSketcharDatabase.collabResultDao
        val model = open(6L)
        // The wait needs both the Result tab and stored results in the Room table for contest 6.
        until("the results") { OneContestViewModel.ContestTab.Result in model.tabs && dao.getByContestId(6L).isNotEmpty() }
        val result = dao.getByContestId(6L).first()
        model.selectedTab.value = OneContestViewModel.ContestTab.Result
        // the result card's like: the count stored at once, before the server answers
        model.onEvent(OneContestEvent.LikeToggled(result.id!!, true))
        // The stored count is read with no wait, so it must already be the old count plus one.
        assertEquals(result.likes!! + 1, dao.getById(result.id!!)!!.likes)
    }

    @Test
    fun myOwnEntryIsDeletedFromTheChallengeAndTheBackendAndAnothersStays() {
        signIn(name = "Entrant")
        // an entry of mine in the pro challenge (8), as a publish makes it: a media, then the entry
        val mine = runBlocking {
            // The media is uploaded first, since the entry refers to it by id.
            val media = api.uploadMedia(MediaData(url = "/img/mine.png", type = "BRPicture")).data!!.id!!
            api.addContestEntry(ContestEntryData().apply { contestId = 8L; mediaIds = listOf(media) }).data!!.id!!
        }
        val model = open(8L)
        // The delete is tried only once the page lists the entry and marks it as the signed-in
        // user's.
        until { model.contestLatestSource.list.any { it.id == mine && it.isCurrentUsers } }
        // the delete dialog's confirm (DeleteEntryClickHandler)
        model.onEvent(OneContestEvent.EntryClicked(mine))
        until("gone from the page") { model.contestLatestSource.list.none { it.id == mine } }
        // After the delete, the server returns no data for that entry id.
        assertNull(runBlocking { api.getContestEntry(mine).data })

        // someone else's entry is not mine to delete
        val other = open(1L)
        until { other.contestLatestSource.list.any { it.id == 1L } }
        // The same event on entry 1, which is not the user's. After settling, the entry must still
        // be listed and still be on the server.
        other.onEvent(OneContestEvent.EntryClicked(1L))
        settle(2)
        assertTrue(other.contestLatestSource.list.any { it.id == 1L })
        assertEquals(1L, runBlocking { api.getContestEntry(1L).data!!.id })
    }

    @After
    fun notPro() {
        // Resets the bought state that the paywall test sets to true.
        NavigationHelper.boughtState.value = false
    }

    @Test
    fun aProChallengeSendsToThePaywallUntilAPurchaseLetsTheUserIn() {
        signIn("demo@example.com")
        val unpaid = open(8L)
        until { unpaid.state.value.title == "Golden Hour" }
        // The unpaid user sees access level 1, and the page has not approved access.
        assertEquals(1, unpaid.state.value.accessLvl)
        assertFalse(unpaid.state.value.accessLevelApproved)
        // the challenge in the hub: its Participate button opens the paywall (from 26)
        val hub = launch(HubActivityV2::class.java).also { settle(3) }
        // The challenge is opened inside the hub, and the wait checks that the hub's back stack
        // ends on contest 8.
        send { hub.navigationActions.openContest(8) }
        until("the challenge") { (hub.backStack.last() as? Destination.OneContest)?.contest?.id == 8L }
        settle(3)
        tap(hub, "Participate")
        until("the paywall") {
            // Drains the hub's started intents until one is the paywall with EXTRA_FROM 26. Other
            // intents drained along the way are dropped.
            generateSequence { shadowOf(hub).nextStartedActivity }
                .any { it.component?.className == PaywallActivity::class.java.name && it.getIntExtra(PaywallActivity.EXTRA_FROM, -1) == 26 }
        }
        // bought, as a purchase the store confirmed sets it: the page lets the user in
        NavigationHelper.boughtState.value = true
        // A fresh page, so its access approval is read with the bought state already set.
        val paid = open(8L)
        until { paid.state.value.title == "Golden Hour" && paid.state.value.accessLevelApproved }
    }
}

package gartevo.sketchar.contestentry

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.R
import gartevo.sketchar.contests.SocialTestApplication
import gartevo.sketchar.contests.SocialTestSupport
import gartevo.sketchar.contests.SocialTestSupport.api
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.annotation.Config

/** The entry viewer, opened the way ContestEntryComposeActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialTestApplication::class)
class ContestEntryComposeActivityTest {

    @Test
    fun anEntryOpensAndALikeCountsAndShowsInItsLikesList() {
        SocialTestSupport.signIn("mira@example.com")
        val from = SocialTestSupport.launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val activity = SocialTestSupport.started(from, ContestEntryComposeActivity::class.java)
        val model = ViewModelProvider(activity)[ContestEntryViewModel::class.java]
        assertTrue(SocialTestSupport.idleUntil { model.uiState.value.authorUsername == "demo" })
        val before = model.uiState.value.likesCount
        assertEquals(runBlocking { api.getContestEntry(7L).data!!.likes_count }, before)

        model.emitEvent(ContestEntryEvent.ToggleLike)
        assertTrue(SocialTestSupport.idleUntil { model.uiState.value.isLiked && model.uiState.value.likesCount == before + 1 })
        assertEquals(before + 1, runBlocking { api.getContestEntry(7L).data!!.likes_count })
        model.emitEvent(ContestEntryEvent.ShowLikesList)
        assertTrue(SocialTestSupport.idleUntil { model.likesSource.list.any { it.name == "mira" } })
    }

    @Test
    fun aDeletedEntrySaysSoAndTheViewerClosesWithTheMessage() {
        SocialTestSupport.signIn("mira@example.com")
        val from = SocialTestSupport.launcher()
        ContestEntryComposeActivity.start(from, 9999L, null)
        val activity = SocialTestSupport.started(from, ContestEntryComposeActivity::class.java)
        assertTrue(SocialTestSupport.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.deleted_work_message), shadowOf(alert).message.toString())
        alert.dismiss()
        assertTrue(SocialTestSupport.idleUntil { activity.isFinishing })
    }
}

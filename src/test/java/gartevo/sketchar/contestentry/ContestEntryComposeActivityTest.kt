package gartevo.sketchar.contestentry

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The entry viewer, opened the way ContestEntryComposeActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContestEntryComposeActivityTest {

    @Test
    fun anEntryOpensAndALikeCountsAndShowsInItsLikesList() {
        signIn("mira@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val activity = started(from, ContestEntryComposeActivity::class.java)
        val model = ViewModelProvider(activity)[ContestEntryViewModel::class.java]
        until { model.uiState.value.authorUsername == "demo" }
        val before = model.uiState.value.likesCount
        assertEquals(runBlocking { api.getContestEntry(7L).data!!.likes_count }, before)

        model.emitEvent(ContestEntryEvent.ToggleLike)
        until { model.uiState.value.isLiked && model.uiState.value.likesCount == before + 1 }
        assertEquals(before + 1, runBlocking { api.getContestEntry(7L).data!!.likes_count })
        model.emitEvent(ContestEntryEvent.ShowLikesList)
        until { model.likesSource.list.any { it.name == "mira" } }
    }

    @Test
    fun aDeletedEntrySaysSoAndTheViewerClosesWithTheMessage() {
        signIn("mira@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 9999L, null)
        val activity = started(from, ContestEntryComposeActivity::class.java)
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.deleted_work_message), shadowOf(alert).message.toString())
        alert.dismiss()
        until { activity.isFinishing }
    }
}

package gartevo.sketchar.contestentry

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import kotlinx.coroutines.runBlocking
import gartevo.sketchar.server.BackendStandIn
import org.json.JSONObject
import java.io.File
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

    @Test
    fun aStarGivenFromTheViewerGoesFromMyBalanceToTheAuthor() {
        signIn("mira@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val model = ViewModelProvider(started(from, ContestEntryComposeActivity::class.java))[ContestEntryViewModel::class.java]
        val stars = { name: String -> runBlocking { api.getUserByUsername(name).data!!.stars } }
        val (author, mine) = stars("demo") to stars("mira")
        until { model.uiState.value.authorUsername == "demo" && model.starsHelper.starState.value.balanceCount == mine }
        model.emitEvent(ContestEntryEvent.StarSpendClick)
        until { model.starsHelper.starState.value.flyingCount.isNotEmpty() }
        // the star's flight ends on the author (the screen's animation sends it)
        model.emitEvent(ContestEntryEvent.StarAnimationEnded(0))
        until("the stars sent") { stars("demo") == author + 1 }
        assertEquals(mine - 1, stars("mira"))
    }

    @Test
    fun aReportFromTheViewersMenuReachesTheBackendWithItsReason() {
        val me = signIn("leo@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val model = ViewModelProvider(started(from, ContestEntryComposeActivity::class.java))[ContestEntryViewModel::class.java]
        until { model.uiState.value.authorUsername == "demo" }
        // the menu's "Offensive" item (ThirdMenuItemAction)
        model.emitEvent(ContestEntryEvent.ReportContent(R.string.report_reason_offensive_title))
        val claims = { JSONObject(File(BackendStandIn.data, "db.json").readText()).getJSONArray("claims").let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
        until("the claim") { claims().any { it.optLong("user_id") == me.id } }
        val claim = claims().single { it.optLong("user_id") == me.id }
        assertEquals(listOf("contest_entry", 7L, "offensive"), listOf(claim.getString("source_type"), claim.getLong("source_id"), claim.getString("reason")))
    }
}

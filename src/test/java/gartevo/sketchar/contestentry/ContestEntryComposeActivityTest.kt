/*
 * Drives the contest entry viewer end to end under Robolectric. Each test signs in, starts
 * ContestEntryComposeActivity through its static starters from a launcher activity, and then acts
 * on it through ContestEntryViewModel events, real touch events or Compose semantics actions.
 * Results are checked on the view model's state, on started intents and alert dialogs, and on what
 * the backend's API or its db.json file reports afterwards. The until and settle helpers poll
 * while the main looper runs, so each assertion first waits for the asynchronous loading it
 * depends on. Tests that add entries or buy a product undo this in finally blocks, so later tests
 * see the contest and purchase state unchanged.
 */
package gartevo.sketchar.contestentry

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.contests.block.BlockManager
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.onecategory.CategoryActivity
import gartevo.sketchar.contestentry.swipe.ListSwipeProvider
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import kotlinx.coroutines.runBlocking
import gartevo.sketchar.server.BackendStandIn
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.server.query.ContestEntryData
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
        // started takes the intent that start recorded on the launcher and builds the viewer from
        // it. The ViewModelProvider on that activity returns the same ContestEntryViewModel the
        // screen uses, so events emitted here act on the visible screen.
        val activity = started(from, ContestEntryComposeActivity::class.java)
        val model = ViewModelProvider(activity)[ContestEntryViewModel::class.java]
        // The author's username arriving marks the entry as loaded; before that, likesCount still
        // holds its initial value and would be a wrong base.
        until { model.uiState.value.authorUsername == "demo" }
        val before = model.uiState.value.likesCount
        // The count shown must equal the backend's likes_count, so the later +1 is measured from
        // the same base on both sides.
        assertEquals(runBlocking { api.getContestEntry(7L).data!!.likes_count }, before)

        model.emitEvent(ContestEntryEvent.ToggleLike)
        // Both conditions are awaited together because the like flag and the count may update at
        // different moments. For example, with before at 3 the wait ends only once isLiked is true
        // and likesCount reads 4.
        until { model.uiState.value.isLiked && model.uiState.value.likesCount == before + 1 }
        assertEquals(before + 1, runBlocking { api.getContestEntry(7L).data!!.likes_count })
        model.emitEvent(ContestEntryEvent.ShowLikesList)
        // The likes list fills likesSource asynchronously; the signed-in user's name appearing
        // there shows the like was stored under that account.
        until { model.likesSource.list.any { it.name == "mira" } }
    }

    @Test
    fun theContestsNameOnAnEntryOpensItsContest() {
        signIn("mira@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val activity = started(from, ContestEntryComposeActivity::class.java)
        // The label passed to until names what was awaited if the wait gives up.
        until("the contest's name") { "Cats and Dogs" in texts(activity) }
        tap(activity, "Cats and Dogs")
        var opened: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is kept in opened on the
        // first non-null poll; a second call would return a later intent or null.
        until("the contest's page") { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        assertEquals(CategoryActivity::class.java.name, opened!!.component!!.className)
        // -1 is the default, so a missing extra fails the check instead of passing as some contest
        // id.
        assertEquals(4L, opened!!.getLongExtra(CategoryActivity.EXTRA_CONTEST_ID, -1L))
    }

    @Test
    fun aDeletedEntrySaysSoAndTheViewerClosesWithTheMessage() {
        signIn("mira@example.com")
        val from = launcher()
        // 9999 is an id the backend returns no entry for, which the viewer reports with the
        // deleted-work message.
        ContestEntryComposeActivity.start(from, 9999L, null)
        val activity = started(from, ContestEntryComposeActivity::class.java)
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.deleted_work_message), shadowOf(alert).message.toString())
        alert.dismiss()
        // Only dismissing the dialog ends the activity, so isFinishing turning true shows that the
        // viewer closes after the message.
        until { activity.isFinishing }
    }

    @Test
    fun aCollabResultThatIsGoneShowsTheErrorAndTheViewerCloses() {
        signIn("mira@example.com")
        val from = launcher()
        // startCollabResult opens the same viewer for a collab result; a missing one shows the
        // generic error string instead of the deleted-work message.
        ContestEntryComposeActivity.startCollabResult(from, 9999L, null)
        val activity = started(from, ContestEntryComposeActivity::class.java)
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.error), shadowOf(alert).message.toString())
        alert.dismiss()
        until { activity.isFinishing }
    }

    @Test
    fun aStarGivenFromTheViewerGoesFromMyBalanceToTheAuthor() {
        signIn("mira@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val model = ViewModelProvider(started(from, ContestEntryComposeActivity::class.java))[ContestEntryViewModel::class.java]
        // stars reads a user's balance straight from the backend, so the checks below compare
        // server numbers rather than the screen's.
        val stars = { name: String -> runBlocking { api.getUserByUsername(name).data!!.stars } }
        val (author, mine) = stars("demo") to stars("mira")
        // Waiting until the helper's balance equals the backend value makes sure StarSpendClick
        // acts on the loaded balance and not on an empty starting state.
        until { model.uiState.value.authorUsername == "demo" && model.starsHelper.starState.value.balanceCount == mine }
        model.emitEvent(ContestEntryEvent.StarSpendClick)
        // A spend click only starts a flight in flyingCount; nothing is sent until the
        // animation-end event below.
        until { model.starsHelper.starState.value.flyingCount.isNotEmpty() }
        // the star's flight ends on the author (the screen's animation sends it)
        model.emitEvent(ContestEntryEvent.StarAnimationEnded(0))
        // The transfer follows the animation end: the author gains one star and the viewer loses
        // one. For example, balances of 10 and 5 become 11 and 4.
        until("the stars sent") { stars("demo") == author + 1 }
        assertEquals(mine - 1, stars("mira"))
    }

    @Test
    fun quickTapsWhileTheBalanceOpensSpendNoMoreStarsThanIHave() {
        signIn("mira@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val model = ViewModelProvider(started(from, ContestEntryComposeActivity::class.java))[ContestEntryViewModel::class.java]
        val mine = runBlocking { api.getUserByUsername("mira").data!!.stars }
        until { model.uiState.value.authorUsername == "demo" && model.starsHelper.starState.value.balanceCount == mine }
        // one tap more than the balance, all before the popup has opened
        repeat(mine + 1) { model.emitEvent(ContestEntryEvent.StarSpendClick) }
        // settle(1) lets every queued click run. The balance must stop at 0 rather than go below
        // it; with 3 stars, the 4 clicks leave 0.
        settle(1)
        assertEquals(0, model.starsHelper.starState.value.balanceCount)
    }

    @Test
    fun aReportFromTheViewersMenuReachesTheBackendWithItsReason() {
        // signIn returns the signed-in user, whose id later picks that user's claim out of the
        // stored claims.
        val me = signIn("leo@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val model = ViewModelProvider(started(from, ContestEntryComposeActivity::class.java))[ContestEntryViewModel::class.java]
        until { model.uiState.value.authorUsername == "demo" }
        // the toolbar's menu (its three dots, right of the back arrow), Report entry, then a reason
        fun click(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!.invoke().also { settle(1) }
        // The menu button is found by position: among clickable nodes that carry a content
        // description and whose top is above 60 px, the one reaching furthest right is taken.
        click(windows().filter { SemanticsActions.OnClick in it.config && SemanticsProperties.ContentDescription in it.config && it.boundsInRoot.top < 60f }
            .maxBy { it.boundsInRoot.right })
        for (item in listOf("Report entry", "Offensive")) {
            // Text nodes usually carry no click action themselves, so the loop climbs parents
            // until one has OnClick; the !! fails the test if no ancestor does.
            var node: SemanticsNode? = windows().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == item } }
            while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            click(node)
        }
        // Claims are read from the backend's db.json file on every call, so each poll sees records
        // written since the last one.
        val claims = { JSONObject(File(BackendStandIn.data, "db.json").readText()).getJSONArray("claims").let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
        until("the claim") { claims().any { it.optLong("user_id") == me.id } }
        val claim = claims().single { it.optLong("user_id") == me.id }
        // Source type, source id and reason are compared as one list, so a single failure shows
        // all three stored values.
        assertEquals(listOf("contest_entry", 7L, "offensive"), listOf(claim.getString("source_type"), claim.getLong("source_id"), claim.getString("reason")))
    }

    @Test
    fun aVideoThatCannotBeDownloadedSaysSo() {
        signIn("mira@example.com")
        // a video entry whose file is no longer on the server
        val media = runBlocking { api.uploadMedia(MediaData(url = "/files/gone.mp4", type = "Video")).data!!.id!! }
        val entry = runBlocking { api.addContestEntry(ContestEntryData().apply { contestId = 4L; mediaIds = listOf(media) }).data!!.id!! }
        // with the app bought, the menu's download takes the video itself
        Products.PRODUCTS.updatePurchase(Products.PRODUCTS.ANNUAL_PRODUCT_ID)
        try {
            val from = launcher()
            ContestEntryComposeActivity.start(from, entry, null)
            val activity = started(from, ContestEntryComposeActivity::class.java)
            val model = ViewModelProvider(activity)[ContestEntryViewModel::class.java]
            // Both video flags are awaited because DownloadContent needs the video URL to be set
            // before it can start.
            until { model.uiState.value.isVideoMode && model.uiState.value.videoUrl != null }
            model.emitEvent(ContestEntryEvent.DownloadContent)
            until("the error") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            assertEquals(activity.getString(R.string.error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        } finally {
            // Purchases are cleared so that later tests run as an unbought app.
            Products.ProductsHelper.clearPurchases()
            // the contest's entries as the other tests find them
            runBlocking { api.deleteContestEntry(entry.toString()) }
        }
    }

    /** The Compose roots of the app's open windows (the screen's and its dialogs'). */
    private fun windows(): List<SemanticsNode> {
        // WindowManagerGlobal is a hidden Android class, so reflection is used to reach its
        // singleton and the mViews list of every attached root view, dialog windows included.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        // roots walks the view tree depth first and stops at each RootForTest, the Compose host
        // view, without descending further into it.
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        // all flattens the unmerged semantics tree, so texts and click actions stay on separate
        // nodes instead of being merged into their button.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return views.filterIsInstance<View>().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    @Test
    fun shareSendsTheEntrysLinkAndABlockedEntryIsHiddenAndTheViewerCloses() {
        signIn("leo@example.com")
        val from = launcher()
        ContestEntryComposeActivity.start(from, 7L, null)
        val activity = started(from, ContestEntryComposeActivity::class.java)
        val model = ViewModelProvider(activity)[ContestEntryViewModel::class.java]
        until { model.uiState.value.authorUsername == "demo" && model.uiState.value.shareUrl != null }

        // share: the entry's link goes to the system's share sheet
        model.emitEvent(ContestEntryEvent.ShareContent)
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        until("the share sheet") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // The chooser intent wraps the actual send intent in EXTRA_INTENT, and that inner intent
        // carries the shared text.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(model.uiState.value.shareUrl, shared.getStringExtra(Intent.EXTRA_TEXT))

        // block (the menu's item), then confirm: the entry joins the blocked list and the viewer closes
        model.emitEvent(ContestEntryEvent.BlockContent)
        // The confirmation is a Compose dialog, so its "Block" text is looked for across all
        // windows rather than in the activity alone.
        until("the confirmation") { windows().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Block" } } }
        var button: SemanticsNode? = windows().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Block" } }
        while (button!!.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        // As in the menu test, the click is made by invoking the nearest clickable ancestor's
        // semantics action.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        until("the viewer closes") { activity.isFinishing }
        // The blocked ids live in Hawk under BlockManager.BLOCKED_ARTWORKS, so the entry's id must
        // appear there after the confirmation.
        assertTrue(7L in Hawk.get<ArrayList<Long>>(BlockManager.BLOCKED_ARTWORKS))
    }

    @Test
    fun aSwipeShowsTheNextEntryOfTheList() {
        signIn("mira@example.com")
        val from = launcher()
        // The swipe provider is given the ids 7 and 8 with 7 as the current one, so the next entry
        // is 8.
        ContestEntryComposeActivity.start(from, 7L, ListSwipeProvider.fromIds(listOf(7L, 8L), 7L))
        val activity = started(from, ContestEntryComposeActivity::class.java)
        val contest = { id: Long -> runBlocking { api.getContestById(api.getContestEntry(id).data!!.contest_id!!).data!!.name!! } }
        val (first, next) = contest(7L) to contest(8L)
        until("the first entry") { first in texts(activity) }
        // The second entry's contest name must be absent first, or the final wait would pass
        // without any swipe.
        assertFalse(next in texts(activity))
        // a drag from right to left over the page
        val root = activity.window.decorView
        val y = root.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) {
            // Every event shares the down time start, so together they form one gesture. Idling 16
            // ms between events advances the clock like one frame, which gives the drag a
            // measurable speed.
            root.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, root.width * x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        touch(MotionEvent.ACTION_DOWN, 0.9f)
        // Ten moves of 8% of the width each carry the finger from 90% to 10% of the width, a
        // leftward drag of 80%.
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 0.9f - 0.08f * i)
        touch(MotionEvent.ACTION_UP, 0.1f)
        until("the next entry") { next in texts(activity) }
    }

    @Test
    fun draggingAVideoEntrysSwitchToItsOtherEndSwitchesTheView() {
        signIn("mira@example.com")
        val media = runBlocking { api.uploadMedia(MediaData(url = "/files/gone.mp4", type = "Video")).data!!.id!! }
        val entry = runBlocking { api.addContestEntry(ContestEntryData().apply { contestId = 4L; mediaIds = listOf(media) }).data!!.id!! }
        try {
            val from = launcher()
            ContestEntryComposeActivity.start(from, entry, null)
            val activity = started(from, ContestEntryComposeActivity::class.java)
            val model = ViewModelProvider(activity)[ContestEntryViewModel::class.java]
            val label = { "${model.uiState.value.playbackSpeed}x" }
            until { model.uiState.value.videoUrl != null && label() in texts(activity) }
            val videoMode = model.uiState.value.isVideoMode
            // the switch's thumb: the square clickable without a text on the row of the speed button
            val speed = windows().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label() } }.boundsInWindow
            // single fails the test if no clickable untexted node, or more than one, sits right of
            // the speed label within its vertical span.
            val thumb = windows().single { n ->
                n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text) == null &&
                    n.boundsInWindow.left >= speed.right && n.boundsInWindow.center.y in speed.top..speed.bottom
            }.boundsInWindow
            // a drag of the thumb from its end to the other end
            val root = activity.window.decorView
            val start = SystemClock.uptimeMillis()
            fun touch(action: Int, x: Float) {
                root.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, thumb.center.y, 0))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            touch(MotionEvent.ACTION_DOWN, thumb.center.x)
            // Each move goes 10% of the thumb's width further left, so ten moves end one full
            // thumb width left of its centre.
            for (i in 1..10) touch(MotionEvent.ACTION_MOVE, thumb.center.x - thumb.width * 0.1f * i)
            touch(MotionEvent.ACTION_UP, thumb.center.x - thumb.width)
            // The check compares against the mode read before the drag, so a switch in either
            // direction passes.
            until("the other view") { model.uiState.value.isVideoMode != videoMode }
        } finally {
            // The added entry is deleted even on failure, so other tests find the contest's
            // entries as seeded.
            runBlocking { api.deleteContestEntry(entry.toString()) }
        }
    }
}

/*
 * Drives the contest page (CategoryActivity) under Robolectric against the backend the tests sign
 * in to. The tests open it by id, open it from a deep link on a fresh install, check its loader
 * animation and its offline alert, and enter an artwork. Each test first signs in or starts from
 * the launcher. Each then polls with until for asynchronous loads before it asserts. The two
 * upload tests share project(), which stores a zip project and one 8×8 PNG picture in the
 * database. An upload runs only when runUpload is called after a worker has been queued.
 */
package gartevo.sketchar.onecategory

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.ListenableWorker
import com.facebook.drawee.backends.pipeline.Fresco
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.runUpload
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.ProjectMediaPublisher
import gartevo.sketchar.choose.UploadEntryToContestWorker
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.onecollab.CollabActivity
import gartevo.sketchar.projects.projects.ProjectType
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** A contest's page, reached the way the app opens a contest by id (CollabActivity.startActivityOrContest). */
@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    @Test
    fun aContestOpensWithItsDetailsWinnersAndEntries() {
        signIn("demo@example.com")
        val from = launcher()
        // startActivityOrContest is a suspend call, so runBlocking waits until it has started
        // something from the launcher. The page is then taken from what the launcher started.
        runBlocking { CollabActivity.startActivityOrContest(from, 4L, api) }
        val page = started(from, CategoryActivity::class.java)
        val binding = page.binding
        // The adapter is null before the first load. The elvis turns that into 0, so the wait
        // keeps polling instead of throwing.
        until {
            binding.contestCoordinatorLayout.visibility == View.VISIBLE && (binding.contestEntryRecyclerview.adapter?.itemCount ?: 0) > 0
        }
        assertEquals("Cats and Dogs", binding.contestTitle.text.toString())
        assertTrue(binding.contestDescription.text.startsWith("Cats and Dogs: draw it"))
        assertEquals("Started by @mira", binding.contestFrom.text.toString())
        // it opens on its winners (one of its two entries); the latest tab lists both
        assertTrue(binding.contestWinners.visibility == View.VISIBLE && binding.contestWinners.isChecked)
        // The winners count is kept so the latest tab can be checked against it. One winner of two
        // entries means the latest tab must reach 1 + 1 = 2.
        val winners = binding.contestEntryRecyclerview.adapter!!.itemCount
        page.onViewClicked(binding.contestFilterLatest)
        until("the latest entries") { binding.contestEntryRecyclerview.adapter!!.itemCount == winners + 1 }
    }

    @Test
    fun aContestsLinkOnTheFirstDayShowsTheContestAndItsEntries() {
        // a fresh install: the launcher fetches and stores the install token, then starts the onboarding
        val zero = launch(ZeroActivity::class.java)
        // The deep link is sent only after the onboarding has started, so the launcher's first-run
        // work is done by then.
        until("the onboarding") { shadowOf(zero).nextStartedActivity?.component?.className == OnBoardingActivity3::class.java.name }
        // the link, as the launcher hands it to the hub
        val hub = launch(HubActivityV2::class.java, Intent(app, HubActivityV2::class.java).setData(Uri.parse("sketchar://contest/4")))
        var opened: Intent? = null
        // Started intents are drained from both the hub's queue and the application's queue, since
        // either may hold the contest page. generateSequence ends when both are empty, so
        // firstOrNull gives null and the wait polls again. Intents that come before the match are
        // dropped.
        until("the contest's page") { opened = generateSequence { shadowOf(hub).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CategoryActivity::class.java.name }; opened != null }
        // Robolectric only records started intents, so the page is launched here from the recorded
        // one.
        val binding = launch(CategoryActivity::class.java, opened).binding
        until("the contest and its entries") { (binding.contestEntryRecyclerview.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Cats and Dogs", binding.contestTitle.text.toString())
    }

    @Test
    fun theWaitingBarPlaysTheAppsLoaderAnimation() {
        signIn("demo@example.com")
        val page = launch(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java).putExtra(CategoryActivity.EXTRA_CONTEST_ID, 4L))
        val loader = Fresco.newDraweeControllerBuilder().setUri("res://${app.packageName}/${R.raw.sketchar_animated_loader}").build()
        assertTrue(page.waitingBarImage!!.controller!!.isSameImageRequest(loader))
    }

    @Test
    fun offlineAContestNotStoredYetShowsTheNoInternetAlert() {
        signIn("demo@example.com")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The default network is switched off through Robolectric's ConnectivityManager shadow.
        // The finally switches it back on even if the wait or the assertion fails.
        shadowOf(cm).setDefaultNetworkActive(false)
        try {
            // a contest that no test stores: the page can neither read it nor fetch it
            launch(CategoryActivity::class.java, Intent(app, CategoryActivity::class.java).putExtra(CategoryActivity.EXTRA_CONTEST_ID, 7777L))
            // getLatestAlertDialog is null until the page shows one, so the check compares the
            // nullable isShowing with true.
            until("the alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            // The alert's text must be the app's no-internet string exactly, as read from the
            // shadow of the latest dialog.
            assertEquals(app.getString(R.string.alert_message_no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        } finally {
            shadowOf(cm).setDefaultNetworkActive(true)
        }
    }

    /**
     * A getter, so each use goes through DatabaseHelper.getInstance(app) again.
     */
    private val db get() = DatabaseHelper.getInstance(app)

    /** An AR project with the picture taken while drawing it, as the canvas stores them; the project's id. */
    private fun project(): Long {
        BaseApplication.appComponent.fileManager()
        db.saveProjectZip("sketchar_cat", ProjectType.arType)
        val project = db.getProjectId("sketchar_cat")
        // The file name matters: findMediaId later looks the picture up by this same name, so both
        // must match.
        val picture = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "sketchar_20240101120000.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picture is tied to the project id just read back by name, with the ARPicture type.
        db.insertPicture(picture, -1L, -1L, -1L, project, null, "ARPicture")
        return project
    }

    @Test
    fun anArtworkChosenOnTheContestPageIsEnteredAndListedThere() {
        val user = signIn()
        val project = project()
        // The hub is launched and settled first because the chooser returns to it, and the hub is
        // what queues the upload.
        val hub = launch(HubActivityV2::class.java).also { settle(3) }
        runBlocking { CollabActivity.startActivityOrContest(hub, 4L, api) }
        val page = started(hub, CategoryActivity::class.java)
        val binding = page.binding
        until { binding.contestCoordinatorLayout.visibility == View.VISIBLE && (binding.contestEntryRecyclerview.adapter?.itemCount ?: 0) > 0 }
        settle(3) // its first load (winners) done
        // the latest entries, counted before the upload (the stand-in keeps the class's other tests' entries)
        page.onViewClicked(binding.contestFilterLatest)
        // The end of the latest tab's refresh marks its list as loaded. This makes the count read
        // after the chooser the count from before the upload.
        until("the latest entries") { !binding.contestEntryRecyclerviewRefresh.isRefreshing }

        // Participate: the chooser for this contest; the project picked on its Projects tab, then Next
        page.onViewClicked(binding.contestParticipateButton)
        val chooser = started(page, ChooseArtworkActivity::class.java)
        // The project is picked only after the chooser's tabs have loaded.
        until("the user's sources") { chooser.model.tabs.isNotEmpty() }
        chooser.model.onProjectPicked(project)
        settle(1)
        tap(chooser, "Next")
        // back to the hub (CLEAR_TOP | SINGLE_TOP), which queues the upload
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(hub, shadowOf(chooser).nextStartedActivity)
        // The count is taken before the upload so that the refresh below can expect exactly one
        // more.
        val listed = binding.contestEntryRecyclerview.adapter!!.itemCount
        // runUpload runs the queued worker, and its Result must be success.
        assertEquals(ListenableWorker.Result.success(), runUpload())

        // The local picture's media id is found by its file name. The !! fails the test if the
        // picture was not stored.
        val media = ProjectMediaPublisher.findMediaId(db, "sketchar_20240101120000.png")!!
        // single fails the test unless the user has exactly one entry in contest 4. That entry's
        // media ids must be just the server id stored for the local media.
        val mine = runBlocking { api.getContestEntries("4", 0, "") }.data!!.single { it.author?.id == user.id }
        assertEquals(listOf(ProjectMediaPublisher.getServerId(db, media)), mine.media_ids)
        // the page's pull to refresh lists it
        page.currentPage = 0
        page.loadCurrentEntries()
        until("listed on the page") { binding.contestEntryRecyclerview.adapter!!.itemCount == listed + 1 }
    }

    @Test
    fun theSameArtworkEnteredTwiceIsRefusedWithTheServersReason() {
        signIn()
        project()
        val media = ProjectMediaPublisher.findMediaId(db, "sketchar_20240101120000.png")!!
        // as the hub queues an upload of a chosen picture to contest 4
        UploadEntryToContestWorker.start(app, media, ChooseArtworkActivity.TYPE_FROM_PROJECTS, 4L, -1, "none")
        assertEquals(ListenableWorker.Result.success(), runUpload())
        UploadEntryToContestWorker.start(app, media, ChooseArtworkActivity.TYPE_FROM_PROJECTS, 4L, -1, "none")
        runUpload()
        assertEquals("Check your connection and try again. errorCode:2 This artwork is already in the contest", ShadowToast.getTextOfLatestToast())
    }
}

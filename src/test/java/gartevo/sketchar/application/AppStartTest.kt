/*
 * Checks what the application's own start leaves for later screens: folder constants that agree
 * across helper classes, a log file that records only errors, a preloaded onboarding lesson and
 * hub brushes, and a queued install-token worker. No test does its own setup, so each one depends
 * on the start having already made the folders, the database and the WorkManager entries. The
 * worker test runs GetInstallTokenWorker by hand, because WorkManager starts it only after a
 * network callback that never arrives under Robolectric.
 */
package gartevo.sketchar.application

import android.net.Uri
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.onboarding.v4.beginner.CatLessonPreloader
import gartevo.sketchar.view.UriHelper
import gartevo.sketchar.server.service.GetInstallTokenWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the start leaves for every screen: the media folders, the error log, the preloaded lesson and brushes, the install token. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun aPhotoSavedAfterTheStartIsFoundUnderEachNameOfTheFolders() {
        val app = RuntimeEnvironment.getApplication()
        // There is no mkdirs here, so this write works only if the start has already created the
        // local photo folder.
        val photo = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "start.png").apply { writeText("png") }

        // the older screens and helpers (gallery, video recorder, downloads) read the folders under these names
        assertEquals(Uri.fromFile(photo), UriHelper(app).getLocalUriPhoto("start.png"))
        // Both EnvironmentStatics classes, this package's and gartevo.sketchar.file's, must hold
        // the same paths as StorageFolders, or code that reads through them would look in a
        // different folder.
        assertEquals(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL)
        assertEquals(StorageFolders.DEFAULT_PROJECTFOLDER, gartevo.sketchar.file.EnvironmentStatics.DEFAULT_PROJECTFOLDER)
        assertTrue(File(StorageFolders.DEFAULT_PROJECTFOLDER).isDirectory)
    }

    @Test
    fun errorsAreWrittenToTheLogFileThatASentBugCarries() {
        // The log file is Log.txt in the application's cache folder, and this test reads that
        // exact path.
        val log = File(RuntimeEnvironment.getApplication().cacheDir, "Log.txt")
        TimberLogger.logDebug("sync", "queued 3 files")
        TimberLogger.logException("sync failed", IllegalStateException("no network"))

        val text = log.readText()
        // An error line carries the " E/" marker, the message, and the exception's class name with
        // its message.
        assertTrue(text, text.contains(" E/") && text.contains("sync failed") && text.contains("IllegalStateException: no network"))
        // A debug call goes through the logger but must not reach the file.
        assertFalse(text.contains("queued 3 files"))
    }

    @Test
    fun theStartPreloadsTheFirstLessonAndTheHubWarmsUpTheBrushes() {
        // the launcher loads its data, the onboarding's kitten lesson among it, before the first run's onboarding
        val zero = launch(ZeroActivity::class.java)
        // The launcher starting the onboarding screen as its next activity marks the end of its
        // data loading.
        until("the onboarding") { shadowOf(zero).nextStartedActivity?.component?.className == OnBoardingActivity3::class.java.name }
        // This gets the step image URLs for the requested lesson from the same api, so the check
        // below uses the URLs the preloader should hold.
        val steps = runBlocking { api.getSteps("[43923]") }.data!!.single().steps!!.map { it.image!!.imageUrl!! }
        until("the lesson's step images") { steps.all { CatLessonPreloader.getBitmap(it) != null } }
        // the hub, once resumed, loads the brushes in the background
        assertFalse(BrushesHelper.isSharedPreloaded())
        launch(HubActivityV2::class.java)
        until("the brushes") { BrushesHelper.isSharedPreloaded() }
        assertTrue(BrushesHelper.getSharedBrushes()!!.isNotEmpty())
    }

    @Test
    fun withoutAnInstallTokenAWorkerIsQueuedThatFetchesOne() {
        BaseApplication.appComponent.getSketchARApi().resetTokens()
        // Exactly one unique work must sit under the worker's tag, waiting for a connected
        // network.
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork(GetInstallTokenWorker.getTag()).get().single()
        assertEquals(WorkInfo.State.ENQUEUED to NetworkType.CONNECTED, queued.state to queued.constraints.requiredNetworkType)
        // WorkManager starts it once the system reports the network (it doesn't here): its work, as WorkManager runs it
        val manager = WorkManagerImpl.getInstance(app)
        // Each call builds fresh parameters from the queued work's id and tags, runs tasks inline,
        // and fails if the worker reports progress or asks for the foreground.
        fun work() = runBlocking {
            GetInstallTokenWorker(app, WorkerParameters(queued.id, Data.EMPTY, queued.tags, WorkerParameters.RuntimeExtras(), 0, 0,
                { it.run() }, Dispatchers.IO, manager.workTaskExecutor, manager.configuration.workerFactory,
                ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("not in the foreground") })).doWork()
        }
        // a build without the app ids (the native library's) tries again later
        assertEquals(ListenableWorker.Result.retry(), work())
        // With both ids set the worker can fetch a token, and the finally block puts them back to
        // empty so later tests in the same process start without them.
        BaseApplication.RELEASE_APP_ID = "app"
        BaseApplication.RELEASE_SECRET_ID = "secret"
        try {
            assertEquals(ListenableWorker.Result.success(), work())
            // The !! fails the test if the worker reports success but stores no token under this
            // key.
            val token = prefs().getString(ZeroActivity.EXTRA_UUID_TOKEN, null)!!
            // the next run keeps it
            assertEquals(ListenableWorker.Result.success(), work())
            // A second successful run leaves the stored token as it was.
            assertEquals(token, prefs().getString(ZeroActivity.EXTRA_UUID_TOKEN, null))
        } finally {
            BaseApplication.RELEASE_APP_ID = ""
            BaseApplication.RELEASE_SECRET_ID = ""
        }
    }
}

package gartevo.sketchar.account

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Cloud sync of projects and medias (SyncZipService, SyncMediaService), as the profile's refresh starts it
 * (BaseApplication.syncAll): only a pro user's own work goes up. Pro is set here, in the test, as a purchase the
 * store confirmed would set it.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {

    @After
    fun leave() {
        NavigationHelper.boughtState.value = false
        AuthorisationHelper.setAuthorised(false)
    }

    /** A canvas project and an AR picture made on the phone, with their thumbnails, as the drawing screens save them. */
    private fun localWork(): Pair<String, String> {
        val name = "p${UUID.randomUUID().toString().take(8)}"
        File(StorageFolders.DEFAULT_PROJECTFOLDER, "$name.sketchar").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(80, 75, 3, 4, 1))
        File(StorageFolders.DEFAULT_PROJECTFOLDER + "thumbs/", "$name.png").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1, 2, 3))
        val db = DatabaseHelper.getInstance(app)
        db.saveProjectZip(name, "BR")
        val picture = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "m$name.png").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(4, 5, 6)) }
        File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + "thumbs/", "m$name.png").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(7, 8))
        db.insertPicture(picture, -1, -1, -1, db.getProjectId(name), null, "ARPicture")
        return name to picture.name
    }

    /**
     * The refresh queues both workers (each once, while the network is up); they run here as WorkManager would run
     * them, with what was queued (WorkManager's scheduler waits for a network callback that never comes here).
     */
    private fun sync() {
        BaseApplication.syncAll(launcher(), null)
        val work = WorkManager.getInstance(app) as WorkManagerImpl
        val executor = Executors.newSingleThreadExecutor()
        for (tag in listOf(BaseApplication.SYNC_MEDIA_TAG, BaseApplication.SYNC_ZIP_TAG)) {
            val queued = work.getWorkInfosForUniqueWork(tag).get().single()
            assertEquals(WorkInfo.State.ENQUEUED, queued.state)
            val spec = executor.submit<WorkSpec> { work.workDatabase.workSpecDao().getWorkSpec(queued.id.toString())!! }.get()
            val params = WorkerParameters(queued.id, spec.input, queued.tags, WorkerParameters.RuntimeExtras(), 0, 0,
                executor, Dispatchers.IO, WorkManagerTaskExecutor(executor), work.configuration.workerFactory,
                { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
            val worker = Class.forName(spec.workerClassName).getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(app, params) as CoroutineWorker
            assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
            work.cancelUniqueWork(tag)
        }
    }

    private fun serverWorks() = runBlocking { api.getWorks() }.data.orEmpty()
    private fun serverMedias() = runBlocking { api.getMedias() }.data.orEmpty()

    @Test
    fun withoutProNothingMadeOnThePhoneGoesUp() {
        signIn(name = "Free Syncer")
        val (project, _) = localWork()
        sync()
        assertEquals(0, serverWorks().size)
        assertEquals(0, serverMedias().size)
        // the project stays on the phone
        assertTrue(DatabaseHelper.getInstance(app).getProjectId(project) > 0)
    }

    @Test
    fun aProUsersProjectAndPictureAreUploaded() {
        signIn(name = "Pro Syncer")
        NavigationHelper.boughtState.value = true
        localWork()
        sync()
        assertEquals(1, serverWorks().size)
        assertEquals("BR", serverWorks().single().type)
        assertEquals(listOf("ARPicture"), serverMedias().map { it.type })
    }
}

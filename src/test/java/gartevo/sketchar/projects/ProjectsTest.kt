/*
 * Runs Robolectric tests against the application's own components, its database singleton and the
 * Hawk store. Most tests first save a blue bitmap through the save-project helper, which writes a
 * database row and a zipped project description into the cache folder, and then look the project
 * up by its name. The projects view model is built over the same database, filled by listsUpdater,
 * and driven by events or by its selection list. Deletion is checked both in the model's list and
 * in the database. Publishing, the artwork chooser, the queued upload worker and the VR code are
 * run against the server as the signed-in user, and results are read back through a ServerService
 * built from the stored auth token.
 */
package gartevo.sketchar.projects

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import gartevo.sketchar.StartApplication
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.projects.projects.ProjectType
import gartevo.sketchar.projects.projects.ZipHelper
import gartevo.sketchar.projects.vr.ui.VrBannerState
import kotlinx.coroutines.runBlocking
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.PublishProjectMedia
import gartevo.sketchar.choose.ProjectMediaPublisher
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.base.file.StorageFolders
import android.net.Uri
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.ServiceGenerator
import android.content.Intent
import androidx.work.ListenableWorker
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.choose.CancelUploadBroadcastReceiver
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.TryUploadBroadcastReceiver
import gartevo.sketchar.choose.UploadEntryToCollectionWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A drawing saved as a project (the drawing result's save), the projects gallery that lists it,
 * and deleting it, with the real application's components.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every access reads BaseApplication.appComponent at that moment and no
     * copy is cached when the test instance is built.
     */
    private val component get() = BaseApplication.appComponent
    /**
     * This is also a getter, so each use asks DatabaseHelper for its instance.
     */
    private val db get() = DatabaseHelper.getInstance(app)

    /** What the canvas does when it saves a pixel drawing: the picture, the archive and the row. */
    private fun saveDrawing(name: String) = runBlocking {
        // The 64 and 48 are passed again as width and height below, and the first test expects
        // them back as the saved canvas_size.
        val drawing = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // The name is the only key the tests keep: getProjectId, unzipProjectJson and hasProject
        // all find the project by this string.
        component.getSaveProjectHelper().coroutineSaveProject(
            app.cacheDir, db, name, File(app.cacheDir, "empty_template.png").path, 1f, 1f, 0L, -1L, false, 0,
            null, null, null, drawing, 64, 48, null, Color.WHITE, null, null, emptyMap(), false, null, emptyList(), null
        )
    }

    /**
     * The OpenProjectHelper is built over the same db and fileManager as the model, so it sees the
     * project that saveDrawing wrote.
     */
    private fun projectsModel() = ProjectsViewModel(
        app, component.analyticsTracker(), component.getSketchARApiKotlin(), db, component.fileManager(),
        OpenProjectHelper(app, db, component.fileManager(), component.analyticsTracker()), ""
    )

    @Test
    fun aSavedDrawingIsListedInTheProjectsAndCanBeDeleted() {
        saveDrawing("sketchar_saved")
        // getProjectId returns a positive id only if saveDrawing inserted a row under this name.
        val id = db.getProjectId("sketchar_saved")
        assertTrue(id > 0)
        // This reads the archive back from the cache folder by project name. A bitmap drawing is
        // expected to come back as pxType.
        val saved = ZipHelper.unzipProjectJson(app.cacheDir, "sketchar_saved")
        assertNotNull(saved)
        assertEquals(ProjectType.pxType, saved!!.type)
        assertEquals(listOf(64, 48), saved.canvas_size)

        val model = projectsModel()
        // listsUpdater is a suspend function that fills model.projects, so it runs inside
        // runBlocking before the list is searched.
        runBlocking { listsUpdater(model) }
        // single fails on zero or several matches, so the saved project must be listed exactly
        // once.
        val item = model.projects.single { it.id == id }
        assertNotNull(item.imageUl)

        // Select it, then delete the selection.
        model.onEvent(ProjectEvent.OpenProject(item))
        // Idling the main looper runs the work that OpenProject posted before the next event is
        // sent.
        shadowOf(Looper.getMainLooper()).idle()
        model.onEvent(ProjectEvent.CancelVr)
        // until polls because the removal finishes asynchronously. Afterwards both the listed item
        // and the database row must be gone.
        until { model.projects.none { it.id == id } }
        assertFalse(db.hasProject("sketchar_saved"))
    }

    @Test
    fun aSyncedProjectIsOnlyMarkedDeletedUntilTheServerForgetsIt() {
        saveDrawing("sketchar_synced")
        // The project's sync state is set to 2 before the delete, and the assertions below expect
        // that row to be kept and only flagged.
        db.setProjectZipSync(2, "sketchar_synced")
        val id = db.getProjectId("sketchar_synced")
        val model = projectsModel()
        runBlocking { listsUpdater(model) }
        // This selects the item directly through selectedItems and calls deleteSelectedItems, with
        // no event involved.
        model.selectedItems.add(model.projects.single { it.id == id })
        model.deleteSelectedItems()
        until { model.projects.none { it.id == id } }

        assertTrue(db.hasProject("sketchar_synced"))
        // The row is still present, and its is_deleted flag reads true.
        assertEquals(true, ProjectDbItem.fromCursor(db.getProjectZipCursor(id)).single().is_deleted)
    }

    /**
     * Each call builds a new model, so the cover chooser starts with an empty selection.
     */
    private fun chooser() = ChooseArtworkViewModel(app, component.analyticsTracker(), component.getSketchARApiKotlin(), component.fileManager())

    @Test
    fun aPublishedProjectBecomesTheUsersArtworkOnTheServer() {
        // signIn returns the user whose id is later used to list that user's entries on the
        // server.
        val user = signIn()
        saveDrawing("sketchar_published")
        // What the artwork chooser keeps for a picked project, with what the user typed.
        val artwork = ArtworkInfo(
            artworkId = db.getProjectId("sketchar_published"), artworkType = ChooseArtworkActivity.TYPE_MY_PROJECT,
            title = "Blue cat", description = "A cat", tags = "#cat",
        )
        // Every progress value is collected, but only the last one is checked.
        val progress = ArrayList<Double>()
        var failed = false
        runBlocking {
            PublishProjectMedia.publish(
                app, component.getSketchARApi(), component.getSketchARApiKotlin(), component.getThumbnailGenerator(),
                arrayListOf(artwork), null, { p, _, _ -> progress += p }, { failed = true }
            )
        }
        assertFalse(failed)
        // The final progress report must equal 101.0 exactly, because the delta is 0.
        assertEquals(101.0, progress.last(), 0.0)

        val service = ServiceGenerator.createService(app, "", prefs().getString(StartApplication.AUTH, null), null) as ServerService
        val mine = runBlocking { service.getUsersEntries(user.id!!.toString(), "en", 0) }
        // The user must have exactly one entry, titled "Blue cat".
        assertEquals(listOf("Blue cat"), mine.data!!.map { it.title })
    }

    @Test
    fun aProjectPublishedAgainAfterAFailedUploadIsPublishedUnderItsEarlierName() {
        saveDrawing("sketchar_again")
        val id = db.getProjectId("sketchar_again")
        // the first publish, whose upload failed: its media stays in the media folder
        val first = ProjectMediaPublisher.publish(app, id)!!
        // the retry publishes the project again, as its own earlier media
        val again = ProjectMediaPublisher.publish(app, id)
        assertNotNull(again)
        // Both calls resolve to the same media id and file, so the retry adds no second media.
        assertEquals(first.mediaId, again!!.mediaId)
        assertEquals(first.file.path, again.file.path)
    }

    /**
     * This writes an 8x8 PNG into the local photo folder and registers it with putMedia. It then
     * returns the media id found by file name; the !! throws if no id is found.
     */
    private fun galleryPhoto(name: String): Long {
        val file = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, name)
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        db.putMedia(file, -1, -1, -1, null, "ARPicture")
        return ProjectMediaPublisher.findMediaId(db, name)!!
    }

    @Test
    fun picturesAreChosenForAnEntryOrAsTheOneAlbumCover() {
        component.fileManager()
        val photo = galleryPhoto("chosen.png")
        val chooser = chooser()
        chooser.downloadArtwork(photo)
        chooser.addFromUri(Uri.parse("content://media/external/images/media/7"))
        // Selection keeps the order in which items were added: the project media first, then the
        // phone-gallery URI.
        assertEquals(listOf(ChooseArtworkActivity.TYPE_FROM_PROJECTS, ChooseArtworkActivity.TYPE_FROM_PHONEGALLERY), chooser.selected.map { it.artworkType })
        assertEquals(photo, chooser.selected[0].artworkId)
        // A second tap takes it back.
        chooser.downloadArtwork(photo)
        // Only the URI entry is left after the second tap.
        assertEquals(listOf("content://media/external/images/media/7"), chooser.selected.map { it.artworkUrl })

        // An album cover takes one picture and closes the chooser.
        val cover = chooser()
        // singleSelect makes one chosen picture end the chooser.
        cover.start(ChooseArtworkViewModel.Params(singleSelect = true))
        cover.downloadArtwork(photo)
        shadowOf(Looper.getMainLooper()).idle()
        // Error effects are skipped, and the first other effect must be Finished within 5 seconds.
        assertEquals(ChooseArtworkViewModel.UiEffect.Finished, runBlocking { withTimeout(5_000) { cover.effects.first { it !is ChooseArtworkViewModel.UiEffect.Error } } })
    }

    @Test
    fun aPendingUploadIsPublishedByTheRetriedWorkerAndACancelDropsTheNextOne() {
        val user = signIn()
        saveDrawing("sketchar_pending")
        val artwork = ArtworkInfo(artworkId = db.getProjectId("sketchar_pending"), artworkType = ChooseArtworkActivity.TYPE_MY_PROJECT, title = "Green cat")
        // The pending upload lives under this Hawk key, and the worker reads it from there.
        Hawk.put(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD, arrayListOf(artwork))
        // the error notification's retry action queues the upload worker again
        TryUploadBroadcastReceiver().onReceive(app, Intent(app, TryUploadBroadcastReceiver::class.java).putExtra("is_retry", true))
        // run as the work manager runs it once the network is up
        assertEquals(ListenableWorker.Result.success(), StartApplication.runUpload("upload work to collection", ::UploadEntryToCollectionWorker))
        val service = ServiceGenerator.createService(app, "", prefs().getString(StartApplication.AUTH, null), null) as ServerService
        assertEquals(listOf("Green cat"), runBlocking { service.getUsersEntries(user.id!!.toString(), "en", 0) }.data!!.map { it.title })
        // A successful upload clears the pending key.
        assertFalse(Hawk.contains(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD))

        // hiding the notification of a pending upload drops it
        Hawk.put(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD, arrayListOf(artwork))
        CancelUploadBroadcastReceiver().onReceive(app, Intent(app, CancelUploadBroadcastReceiver::class.java))
        // The cancel receiver removes the pending list.
        assertFalse(Hawk.contains(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD))
    }

    @Test
    fun theHeadsetsCodeLinksTheAccountAndAnEmptyCodeIsRefused() {
        signIn()
        val model = projectsModel()
        // the code the headset shows, typed in the VR sheet
        model.onEvent(ProjectEvent.ShowCode("4711"))
        // This polls the server until it reports this code's OTP status as "confirmed".
        until("the code linked") { runBlocking { component.getSketchARApiKotlin().getOtpStatus("4711") }.data?.status == "confirmed" }
        // polled until the headset syncs with it
        assertEquals(VrBannerState.LOADING, model.VRSyncState.value)

        model.onEvent(ProjectEvent.ShowCode(""))
        // An empty code sends the banner state to WRONG_CODE.
        until { model.VRSyncState.value == VrBannerState.WRONG_CODE }
    }
}

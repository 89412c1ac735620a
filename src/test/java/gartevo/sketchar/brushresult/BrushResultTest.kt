/*
 * Runs BrushResultViewModel, built through its factory from the application's own components,
 * against files and database rows that each test writes. A test sends actions through onEvent and
 * then polls uiState with waitUntil, because the model's work ends on the main looper or on other
 * threads. Before each test, the static database helpers are cleared so every test starts from its
 * own rows. The tests cover loading a drawing, replacing it with a processed photo, EXIF rotation,
 * timelapse results and the challenge chosen for publishing.
 */
package gartevo.sketchar.brushresult

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.brushresult.data.MakePhotoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import gartevo.sketchar.projects.projects.ProjectFiles
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.brushresult.data.PublishType
import kotlinx.coroutines.runBlocking

/** The drawing result screen's model with the real application's components. */
@RunWith(RobolectricTestRunner::class)
class BrushResultTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the current appComponent rather than one captured when the test
     * class was built.
     */
    private val component get() = BaseApplication.appComponent

    /**
     * Nulling the static fields named helper and helperRead by reflection makes the next
     * DatabaseHelper.getInstance build new helpers.
     */
    @Before
    fun freshProcess() {
        // A fresh process for each test: the database helpers the process keeps would still hold the last test's files.
        for (name in listOf("helper", "helperRead")) DatabaseHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        component.fileManager()
    }

    /**
     * Each call builds a new model whose database helper comes from getInstance after the reset in
     * freshProcess.
     */
    private fun model() = BrushResultViewModelFactory(
        component.getSketchARApi(), component.getThumbnailGenerator(), component.fileManager(),
        component.analyticsTracker(), DatabaseHelper.getInstance(app)
    ).create(BrushResultViewModel::class.java)

    /**
     * Writes a blank ARGB bitmap as PNG whatever the file's extension, and returns the same file
     * so it can be used inline.
     */
    private fun picture(file: File, width: Int, height: Int): File {
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Each round idles the main looper, so posted work and main-dispatcher coroutines run, then
     * sleeps 10 ms so background threads can progress. The condition is checked again after the
     * loop, so a timeout of about 10 seconds fails the test.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun theResultShowsTheDrawingThenThePhotoOfTheRealOne() {
        val drawing = picture(File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "sketchar_result.png"), 300, 200)
        DatabaseHelper.getInstance(app).putMedia(drawing, -1, -1, -1, null, "BRPicture")
        val model = model()

        // The file name matches the media row stored above, which is how the model finds the
        // drawing.
        model.onEvent(BrushResultAction.InitData("sketchar_result.png", false, true, -1, false))
        waitUntil { model.uiState.value.imageResultUri != null }
        val shown = model.uiState.value
        assertEquals(drawing.path, shown.imageResultUri!!.path)
        assertEquals("Picture", shown.mediaType)
        // 300 by 200 pixels gives 300 / 200 = 1.5, checked to within 0.01.
        assertEquals(1.5f, shown.pictureRatio, 0.01f)

        // The photo of the real drawing is taken, then straightened and toned for publishing.
        val photo = picture(File(app.cacheDir, "real.jpg"), 400, 300)
        model.onEvent(BrushResultAction.UriReceived(Uri.fromFile(photo)))
        waitUntil { model.uiState.value.makePhotoState == MakePhotoState.TAKEN }
        assertEquals(photo.path, model.uiState.value.imageResultUri!!.path)
        // In this flow, Cancel is followed by a new result file, so the test waits for the shown
        // path to move away from the raw photo.
        model.onEvent(BrushResultAction.Cancel)
        waitUntil { model.uiState.value.imageResultUri!!.path != photo.path }
        val improved = File(model.uiState.value.imageResultUri!!.path!!)
        assertTrue(improved.length() > 0)
        assertEquals("ARPhoto", model.uiState.value.mediaType)
    }

    @Test
    fun photosAreTurnedByTheirExifAndADrawingWithoutMediaShowsNothing() {
        val model = model()
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // With a normal orientation the same instance comes back, not a copy.
        assertSame(photo, model.rotateBitmapByExif(photo, ExifInterface.ORIENTATION_NORMAL))
        val turned = model.rotateBitmapByExif(photo, ExifInterface.ORIENTATION_ROTATE_90)
        // A 90-degree turn swaps the sides: 40 by 30 becomes 30 by 40. The source bitmap is
        // recycled, so callers must not use it again.
        assertEquals(listOf(30, 40), listOf(turned.width, turned.height))
        assertTrue(photo.isRecycled)

        // A drawing with no media row leaves the screen empty.
        model.onEvent(BrushResultAction.InitData("sketchar_nothing.png", false, true, -1, true))
        waitUntil { model.uiState.value.makePhotoState == MakePhotoState.TAKE }
        // One more idle lets any update still posted to the main looper land before the empty URI
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, model.uiState.value.imageResultUri)
    }

    @Test
    fun aRenderedDrawingShowsItsTimelapseAndTheSwitchTurnsToThePicture() {
        // A brush project as the canvas keeps it (its archive's project.json) and its rendered timelapse.
        val name = "sketchar_timelapse"
        val archive = File(StorageFolders.DEFAULT_PROJECTFOLDER + name + ".sketchar").apply { parentFile!!.mkdirs() }
        // The archive holds one entry, project.json, which marks the project as type BR.
        ZipOutputStream(archive.outputStream()).use { it.putNextEntry(ZipEntry("project.json")); it.write("""{"type":"BR"}""".toByteArray()) }
        val video = ProjectFiles.videoFileIn(File(StorageFolders.DEFAULT_PROJECTFOLDER + ProjectFiles.FOLDER), name)
        // 64 bytes of value 1, so the video file exists and is not empty.
        video.apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64) { 1 })
        val model = model()

        // The result name ends in .mp4 while the archive and video are found by the bare name.
        model.onEvent(BrushResultAction.InitData("$name.mp4", true, true, -1, false))
        waitUntil { model.uiState.value.videoResultUri != null }
        val shown = model.uiState.value
        assertEquals(video.path, shown.videoResultUri!!.path)
        assertTrue(shown.isVideoPlaying && shown.isPublishEnabled && shown.isTimelapseResult)
        // No waiting is needed here: the switch changes uiState before it returns.
        model.setVideoTumbler(false)
        assertFalse(model.uiState.value.isVideoPlaying)
    }

    @Test
    fun aDrawingSavedForAChallengeOffersThatChallengeToPublishTo() {
        // the challenge as the app keeps it, and a brush project made from its Participate (the archive's project.json)
        signIn("demo@example.com")
        // Stores the contest returned for id 1, so the model can read its name from the database.
        DatabaseHelper.getInstance(app).updateContest(runBlocking { api.getContest(1L) })
        val archive = File(StorageFolders.DEFAULT_PROJECTFOLDER + "sketchar_entry.sketchar").apply { parentFile!!.mkdirs() }
        ZipOutputStream(archive.outputStream()).use {
            // challenge_contest_id 1 links this project to the contest stored above.
            it.putNextEntry(ZipEntry("project.json")); it.write("""{"type":"BR","challenge_contest_id":1}""".toByteArray())
        }
        val model = model()

        model.onEvent(BrushResultAction.InitData("sketchar_entry.mp4", true, true, -1, false))
        waitUntil { model.uiState.value.currentPublishType == PublishType.CHALLENGE }
        // The name comes from the stored contest, not from the archive.
        assertEquals("Autumn Leaves", model.uiState.value.currentContestName)
    }
}

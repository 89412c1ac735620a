/*
 * Tests how MediaFileManager.syncWithDatabase cleans up at start. Files in the local photo folder
 * and its thumbs folder that the database does not list are deleted. Listed pictures, listed
 * videos and a listed video's thumb are kept, and project files are not touched. A bare
 * Application keeps the app's own start from running.
 */
package gartevo.sketchar.base.file

import android.app.Application
import gartevo.sketchar.base.table.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaFileManagerTest {

    @Test
    fun syncAtStartDropsThePhotosAndThumbsTheDatabaseDoesNotList() {
        val app: Application = RuntimeEnvironment.getApplication()
        val files = MediaFileManager(app)
        val db = DatabaseHelper.getInstance(app)

        val kept = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "kept.png").apply { writeText("png") }
        val lost = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "lost.png").apply { writeText("png") }
        val keptVideo = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "clip.mp4").apply { writeText("mp4") }
        // a video's thumb is named after the video, with the picture extension
        val keptThumb = File(MediaFileManager.getPhotoThumbsFolder(), "clip.png").apply { writeText("png") }
        val lostThumb = File(MediaFileManager.getPhotoThumbsFolder(), "gone.png").apply { writeText("png") }
        // The -1L arguments leave the picture unlinked to any project or other row.
        db.insertPicture(kept, -1L, -1L, -1L, -1L, null, "ARPicture")
        db.insertPicture(keptVideo, -1L, -1L, -1L, -1L, null, "ARPicture")
        // The lookup matches on the file name alone, with no folder.
        assertTrue(db.isPictureSaved("kept.png"))

        files.syncWithDatabase(db)

        assertTrue(kept.exists())
        assertTrue(keptVideo.exists())
        assertTrue(keptThumb.exists())
        assertFalse(lost.exists())
        // No database row is named gone, so its thumb is removed along with the unlisted photo.
        assertFalse(lostThumb.exists())
    }

    @Test
    fun projectFilesAreNeverDeletedBySync() {
        val app: Application = RuntimeEnvironment.getApplication()
        val files = MediaFileManager(app)
        val unknownProject = File(StorageFolders.DEFAULT_PROJECTFOLDER, "old.sketchar").apply { writeText("zip") }

        files.syncWithDatabase(DatabaseHelper.getInstance(app))

        assertTrue(unknownProject.exists())
        // The name is cut at its first dot: folder "/t/", name "a.b.mp4" and extension "jpg" give
        // "/t/a.jpg".
        assertEquals("/t/a.jpg", MediaFileManager.buildFilePath("/t/", "a.b.mp4", "jpg"))
    }
}

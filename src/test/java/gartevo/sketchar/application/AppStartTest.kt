package gartevo.sketchar.application

import android.net.Uri
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.view.UriHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** What the application's start leaves for every screen: the media folders and the error log. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun aPhotoSavedAfterTheStartIsFoundUnderEachNameOfTheFolders() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "start.png").apply { writeText("png") }

        // the older screens and helpers (gallery, video recorder, downloads) read the folders under these names
        assertEquals(Uri.fromFile(photo), UriHelper(app).getLocalUriPhoto("start.png"))
        assertEquals(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL)
        assertEquals(StorageFolders.DEFAULT_PROJECTFOLDER, gartevo.sketchar.file.EnvironmentStatics.DEFAULT_PROJECTFOLDER)
        assertTrue(File(StorageFolders.DEFAULT_PROJECTFOLDER).isDirectory)
    }

    @Test
    fun errorsAreWrittenToTheLogFileThatASentBugCarries() {
        val log = File(RuntimeEnvironment.getApplication().cacheDir, "Log.txt")
        Logger2.logDebug("sync", "queued 3 files")
        Logger2.logException("sync failed", IllegalStateException("no network"))

        val text = log.readText()
        assertTrue(text, text.contains(" E/") && text.contains("sync failed") && text.contains("IllegalStateException: no network"))
        assertFalse(text.contains("queued 3 files"))
    }
}

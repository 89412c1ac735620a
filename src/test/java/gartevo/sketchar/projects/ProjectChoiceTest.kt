package gartevo.sketchar.projects

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.ProjectMediaPublisher
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel
import gartevo.sketchar.projects.projects.ProjectType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Choosing one of the user's projects for a post or an entry: the chooser takes the pictures that were saved while
 * the project was drawn, found by the project's local id, on a new database and on one made by the older version.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectChoiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component get() = BaseApplication.appComponent

    /** The file manager the app builds at start sets the picture folders. */
    @Before
    fun folders() { component.fileManager() }

    private fun chooser() = ChooseArtworkViewModel(app, component.analyticsTracker(), component.getSketchARApiKotlin(), component.fileManager())

    private fun picture(name: String) = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun anArProjectIsChosenByThePhotoTakenWhileDrawingIt() {
        val db = DatabaseHelper.getInstance(app)
        db.saveProjectZip("sketchar_cat", ProjectType.arType)
        val project = db.getProjectId("sketchar_cat")
        // what the AR canvas stores with a photo (SavePhotoCoroutine): no server id yet, the project's local id
        db.insertPicture(picture("sketchar_20240101120000.png"), -1L, -1L, -1L, project, null, "ARPicture")

        val chooser = chooser()
        chooser.onProjectPicked(project)
        assertEquals(listOf(ChooseArtworkActivity.TYPE_FROM_PROJECTS), chooser.selected.map { it.artworkType })
        assertEquals(ProjectMediaPublisher.findMediaId(db, "sketchar_20240101120000.png"), chooser.selected.single().artworkId)
    }

    @Test
    fun theOlderDatabaseLinksItsPicturesToTheProjectOfTheSameName() {
        // sketchar.db of the version before: its medias have no local project id
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("sketchar.db").apply { parentFile!!.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE projects_zip (_id INTEGER PRIMARY KEY, filename TEXT)")
            old.execSQL("CREATE TABLE medias (_id INTEGER PRIMARY KEY, filename TEXT, project_id INTEGER DEFAULT -1)")
            old.insert("projects_zip", null, ContentValues().apply { put("_id", 7); put("filename", "sketchar_dog") })
            for (name in listOf("sketchar_dog.png", "sketchar_20240101120000.png"))
                old.insert("medias", null, ContentValues().apply { put("filename", name) })
            old.version = 74
        }
        val linked = DatabaseHelper.getInstance(app).readableDatabase
            .query("medias", arrayOf("filename", "local_project_id"), null, null, null, null, "_id")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toList() }
        assertEquals(listOf("sketchar_dog.png" to 7L, "sketchar_20240101120000.png" to -1L), linked)
    }
}

package gartevo.sketchar.pictureedit

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.purchase.PaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Picture edit (PictureEditActivity) as the sketch library opens it: a sketch of a locked section is drawn only with
 * pro, one of a free section goes straight on. (Saving the edited sketch runs OpenCV's native library, which the
 * JVM here lacks; the photo modes' sketcher the same.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureEditTest {

    /** A sketch of the library in a section that is [locked] or not, as the sketch sync stores them; its id. */
    private fun sketch(id: Long, section: Long, locked: Boolean): Long {
        val db = DatabaseHelper.getInstance(app).writableDatabase
        db.insertWithOnConflict("sections", null, ContentValues().apply {
            put("_id", section); put("locked", if (locked) 1 else 0); put("position", section); put("enable", 1)
        }, SQLiteDatabase.CONFLICT_REPLACE)
        db.insertWithOnConflict("files", null, ContentValues().apply {
            put("_id", id); put("section_id", section); put("position", 1)
        }, SQLiteDatabase.CONFLICT_REPLACE)
        return id
    }

    private fun open(sketchId: Long): PictureEditActivity {
        val file = File(app.filesDir, "sketch-$sketchId.png")
        file.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val library = launcher()
        PictureEditActivity.start(library, file.path, sketchId)
        return started(library, PictureEditActivity::class.java)
    }

    @Test
    fun aSketchOfALockedSectionIsDrawnOnlyWithPro() {
        // The section ids differ from the sketch ids, as on the server.
        sketch(12, section = 2, locked = false)
        val locked = open(sketch(7, section = 3, locked = true))
        assertFalse(locked.isFree())
        assertEquals(PictureEditActivity.EditType.SKETCH, locked.getEditType())

        settle(1) // the screen's buttons take a click half a second after the last one
        locked.binding.drawScreen.performClick()
        val paywall = shadowOf(locked).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, paywall.component?.className)

        assertTrue(open(12).isFree())
    }
}

package gartevo.sketchar.pictureedit

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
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
 * Picture edit (PictureEditActivity) as the sketch library and the photo picker open it: a sketch of a locked section
 * is drawn only with pro, one of a free section is saved as the template of its lines; a photo is sketched in the
 * tones its lines and fill sliders set (OpenCV: the tests' host build, see StartApplication).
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
        val picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        Canvas(picture).drawRect(100f, 50f, 200f, 150f, Paint().apply { color = Color.BLACK; style = Paint.Style.STROKE; strokeWidth = 6f })
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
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

    private fun pixels(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

    @Test
    fun aPhotoIsSketchedAndItsLinesChangeTheSketch() {
        val photo = File(app.filesDir, "photo.png")
        val picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(picture).apply {
            drawRect(60f, 40f, 140f, 160f, Paint().apply { color = Color.DKGRAY })
            drawRect(180f, 40f, 260f, 160f, Paint().apply { color = Color.rgb(120, 120, 120) })
        }
        photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val library = launcher()
        PictureEditActivity.startSketch(library, photo.path)
        val edit = started(library, PictureEditActivity::class.java)
        until("the sketch") { edit.getSketchifyImage()?.takeUnless { it.isRecycled } != null }
        val first = pixels(edit.getSketchifyImage()!!)
        // Each tone takes its texture (the app's dark, medium and light ones are plain grays): the dark square, the
        // lighter one and the paper.
        fun tone(pixels: IntArray, x: Int, y: Int) = Color.red(pixels[y * 300 + x])
        assertEquals(listOf(64, 128, 192), listOf(tone(first, 100, 100), tone(first, 220, 100), tone(first, 20, 20)))
        fun changed() = edit.getSketchifyImage()?.takeUnless { it.isRecycled }?.let { !pixels(it).contentEquals(first) } == true

        // More lines: the lighter square's tone falls below the dark threshold and takes the dark texture.
        edit.binding.pictureeditIntensity.linesSeekbar.progress = 100
        assertEquals(53, edit.linesThresh)
        until("the sketch with more lines") { changed() }
        assertEquals(64, tone(pixels(edit.getSketchifyImage()!!), 220, 100))
        edit.binding.pictureeditIntensity.fillSeekbar.progress = 100
        assertEquals(80, edit.fillThresh)
    }

    @Test
    fun aFreeSketchIsSavedAsTheTemplateOfItsLines() {
        val edit = open(sketch(12, section = 2, locked = false))
        settle(1)
        edit.binding.drawScreen.performClick()
        settle(2)
        // The store's answer (Play's billing service is not on this host, whose client reports a failed set-up): nothing bought.
        PictureEditPaywallListener(edit, true).onLoaded(false)
        val template = File(app.cacheDir, "template.png")
        until("the template") { template.exists() && edit.getResultPath() == template.path }
        val lines = BitmapFactory.decodeFile(template.path)
        assertEquals(listOf(300, 200), listOf(lines.width, lines.height))
        // The rectangle's outline is a line, the paper around it is left clear.
        assertTrue(Color.alpha(lines.getPixel(100, 100)) > 128)
        assertEquals(0, Color.alpha(lines.getPixel(20, 20)))
    }
}

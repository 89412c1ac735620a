package gartevo.sketchar.growthplan.exam

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawing exam's score (ExamScorer, as the exam photo and the sketch score use it): the share of the template the drawing covers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExamScorerTest {

    /** A 20x20 bitmap of [background] with [color] on rows [rows] and columns [columns]. */
    private fun bitmap(rows: IntRange, columns: IntRange = 0 until 20, color: Int = Color.BLACK, background: Int = Color.TRANSPARENT): Bitmap {
        val pixels = IntArray(400) { i -> if (i / 20 in rows && i % 20 in columns) color else background }
        return Bitmap.createBitmap(pixels, 20, 20, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun aDrawingIsScoredByTheShareOfTheTemplateItCovers() {
        val template = bitmap(0..9)
        assertEquals(1.0, ExamScorer(0).score(template, bitmap(0..9))!!, 1e-9)
        assertEquals(0.5, ExamScorer(0).score(template, bitmap(0..9, 0..9))!!, 1e-9)
        assertEquals(0.0, ExamScorer(0).score(template, bitmap(10..19))!!, 1e-9)
        // the multiplier lifts a score up to 1 at most
        assertEquals(0.75, ExamScorer(0, 1.5f).score(template, bitmap(0..9, 0..9))!!, 1e-9)
        assertEquals(1.0, ExamScorer(0, 3f).score(template, bitmap(0..9, 0..9))!!, 1e-9)
        // the blur forgives strokes a little off the template
        assertEquals(1.0, ExamScorer(10).score(template, bitmap(2..11))!!, 1e-9)
    }

    @Test
    fun aPhotoTemplateOnWhiteIsScoredOnItsLinesAndAnEmptyOneGivesNoScore() {
        val onWhite = bitmap(0..9, background = Color.WHITE)
        assertEquals(0.5, ExamScorer(0).score(onWhite, bitmap(0..9, 0..9))!!, 1e-9)
        assertNull(ExamScorer(0).score(bitmap(IntRange.EMPTY), bitmap(0..9)))
        assertNull(ExamScorer(0).score(bitmap(0..19, color = Color.WHITE), bitmap(0..9)))
    }
}

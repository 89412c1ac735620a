/*
 * Tests the crop tool's session outside any screen: each test starts a session over a 400 x 300
 * photo in a 1000 x 1000 viewport, applies ratio choices and quarter turns, waits for their
 * animations, and then checks the size of the cut picture. The session is built once per test
 * inside runBlocking with a fake frame clock, so the animations finish on the test's own thread.
 */
package gartevo.sketchar.pictureedit.crop

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The crop tool of picture edit: ratios, the quarter turn, and the picture it cuts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CropTest {

    /** The crop animations run to their end at once: each frame comes 16 ms after the last. */
    private class Frames : MonotonicFrameClock {
        private var frame = 0L
        /**
         * The counter rises before it is multiplied, so frame times go 16 ms, 32 ms and so on and
         * are never zero.
         */
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(16_000_000L * ++frame)
    }

    private val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)

    private fun CropSession.cut(): Bitmap = geometry!!.toSketchCrop(frame!!).renderBitmap(photo, 2000)

    private suspend fun CropSession.settle() {
        // The yield lets the animation coroutines on the runBlocking thread run; a loop that never
        // suspends would never let them finish.
        while (isAnimating) yield()
    }

    private fun crop(block: suspend CoroutineScope.(CropSession) -> Unit) = runBlocking(Frames()) {
        val session = CropSession(null)
        session.replaceGeometry(CropGeometry(400f, 300f, Rect(0f, 0f, 1000f, 1000f), 50f))
        block(session)
    }

    private fun assertSize(width: Int, height: Int, bitmap: Bitmap) {
        // A tolerance of one pixel lets crop edges rounded to whole pixels pass, so 299 or 301
        // counts as 300.
        assertEquals(width.toFloat(), bitmap.width.toFloat(), 1f)
        assertEquals(height.toFloat(), bitmap.height.toFloat(), 1f)
    }

    @Test
    fun aPhotoIsCutToTheChosenRatioAndTurned() = crop { session ->
        // Untouched, the whole photo is kept as it is.
        assertSame(photo, session.cut())

        // A 1:1 ratio on a 400 x 300 photo keeps the full height: 300 x 300.
        RatioSelect(session, this, session.geometry!!, session.frame!!, mutableStateOf(true), 1f)
        session.settle()
        assertSize(300, 300, session.cut())

        RatioSelect(session, this, session.geometry!!, session.frame!!, mutableStateOf(true), 2f / 3f)
        session.settle()
        assertSize(200, 300, session.cut())

        // After the turn the 2:3 frame reads as 3:2, so the locked ratio becomes 1.5 and the cut
        // is 300 x 200.
        RotateAction(session, this)
        session.settle()
        assertEquals(1, session.frame!!.quarterTurns)
        assertEquals(1.5f, session.lockedRatio!!, 0.001f)
        assertSize(300, 200, session.cut())
    }

    @Test
    fun aCropOutlivesANewViewportAndFourTurnsComeBackToTheStart() = crop { session ->
        RatioSelect(session, this, session.geometry!!, session.frame!!, mutableStateOf(true), 1f)
        session.settle()
        val before = session.geometry!!.toSketchCrop(session.frame!!)

        // The screen turns: the same crop in a tall viewport.
        session.replaceGeometry(CropGeometry(400f, 300f, Rect(0f, 0f, 600f, 1200f), 50f))
        val after = session.geometry!!.toSketchCrop(session.frame!!)
        // The crop's values must agree within 0.001, so a new viewport moves the frame on screen
        // but not the cut area.
        before.toArray().zip(after.toArray()).forEach { (a, b) -> assertEquals(a, b, 0.001f) }

        repeat(4) {
            RotateAction(session, this)
            session.settle()
        }
        // Four quarter turns wrap the count back to zero, while the 1:1 crop and ratio stay.
        assertEquals(0, session.frame!!.quarterTurns)
        assertSize(300, 300, session.cut())
        assertEquals(1f, session.lockedRatio!!, 0.001f)
    }
}

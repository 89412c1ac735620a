/*
 * Checks TrackPointerLambda, built with a track height of 200 and a callback that records each
 * value it reports, by calling it with single-pointer changes at a chosen y. The expected values
 * follow 1 - y / 200 clamped to 0..1, so the top of the track gives 1 and the bottom gives 0.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackPointerLambdaTest {

    /**
     * A pressed pointer that has not moved. Only y changes between calls, and x stays at 10.
     */
    private fun touchAt(y: Float) = PointerInputChange(
        id = PointerId(0L),
        uptimeMillis = 16L,
        position = Offset(10f, y),
        pressed = true,
        previousUptimeMillis = 0L,
        previousPosition = Offset(10f, y),
        previousPressed = true,
        isInitiallyConsumed = false,
    )

    @Test
    fun dragOnTheSliderTrackSetsTheFractionFromTheTop() {
        val sizes = mutableListOf<Float>()
        val drag = TrackPointerLambda(200f) { sizes += it }

        // y 50 gives 1 - 50 / 200 = 0.75.
        drag(touchAt(50f), 3f)
        drag(touchAt(200f), 0f)
        drag(touchAt(0f), 0f)

        assertEquals(listOf(0.75f, 0f, 1f), sizes)
    }

    @Test
    fun dragsPastEitherEndOfTheTrackAreClamped() {
        val sizes = mutableListOf<Float>()
        val drag = TrackPointerLambda(200f) { sizes += it }

        // y -40 would give 1.2 and y 320 would give -0.6, and both are clamped to the ends of the
        // range.
        drag(touchAt(-40f), -40f)
        drag(touchAt(320f), 120f)

        assertEquals(listOf(1f, 0f), sizes)
    }
}

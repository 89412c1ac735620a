/*
 * Checks the double-tap guards. The two throttles, EventThrottler and MultipleEventsCutter, run
 * through one loop over their function references, and SafeClickListener is tested on views. A
 * second call right after the first is dropped, and one after a pause runs. SafeClickListener's
 * window is shared across listener instances, so a click on another view inside it is dropped too.
 */
package gartevo.sketchar.shared.ui

import android.view.View
import gartevo.sketchar.ui.MultipleEventsCutter
import gartevo.sketchar.ui.get
import gartevo.sketchar.view.SafeClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The UI kit's guards against double taps: a quick second tap is dropped, a tap after the pause goes through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TapGuardsTest {

    @Test
    fun aDoubleTapOnAStepButtonRunsOnce() {
        for (guard in listOf<(() -> Unit) -> Unit>(
            EventThrottler.createThrottler()::throttle,
            MultipleEventsCutter.get()::processEvent
        )) {
            var runs = 0
            guard { runs++ }
            guard { runs++ }
            assertEquals(1, runs)
            // This loop sleeps in real time, while the view test below advances Robolectric's
            // clock instead; 350 ms must be enough for both guards to accept the next call.
            Thread.sleep(350)
            guard { runs++ }
            assertEquals(2, runs)
        }
    }

    @Test
    fun viewClicksAreGuardedAcrossViews() {
        val context = RuntimeEnvironment.getApplication()
        var runs = 0
        val first = View(context).apply { setOnClickListener(SafeClickListener { runs++ }) }
        val second = View(context).apply { setOnClickListener(SafeClickListener { runs++ }) }
        // The clock moves a second before the first click. The second view's click at the same
        // instant is dropped, and its click 500 ms later is accepted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        first.performClick()
        // a tap on another view right after is dropped too
        second.performClick()
        assertEquals(1, runs)
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        second.performClick()
        assertEquals(2, runs)
    }
}

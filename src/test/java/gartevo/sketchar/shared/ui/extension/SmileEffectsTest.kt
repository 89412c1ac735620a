/*
 * Checks the floating-text effects of SmileEffects on a FrameLayout measured and laid out at 1080
 * by 1920 under Robolectric. Each test builds the layout with screen(), whose hierarchy listener
 * records every TextView added to it in added, and then starts an effect. It then advances the
 * paused main looper by ten seconds of virtual time, so every delayed start and every animation
 * runs. Last it checks the views that were added and that the effect took them away again.
 */
package gartevo.sketchar.shared.ui.extension

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmileEffectsTest {

    /**
     * Only the listener set in screen() fills this list, and JUnit makes a new test instance for
     * each test, so every test starts with it empty.
     */
    private val added = mutableListOf<TextView>()

    private fun screen(): FrameLayout {
        val root = FrameLayout(RuntimeEnvironment.getApplication())
        // The root gets a real size before any effect runs, and the first test's bounds on x use
        // this 1080 width.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        root.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                // Only TextViews count, so the plain View that the third test adds is not
                // recorded.
                if (child is TextView) added += child
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        return root
    }

    @Test
    fun aWaveOfLikesSendsThirtyOneFiresThatClearThemselves() {
        val root = screen()
        SmileEffects.launchSecondWave(root, Looper.getMainLooper())
        // every smile waits for its own delay below one second
        assertEquals(0, added.size)

        // This runs every task that falls due within ten seconds of virtual time, which covers
        // each start delay and its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(31, added.size)
        added.forEach {
            assertEquals("\uD83D\uDD25", it.text.toString())
            // Each view lies wholly inside the width. For 96-pixel text, x can be at most 1080 -
            // 96 = 984.
            assertTrue(it.x >= 0f && it.x <= 1080f - it.textSize)
            assertEquals(10000f, it.translationZ, 0f)
        }
        // each fling ends and takes its view away
        assertEquals(0, root.childCount)
    }

    @Test
    fun theFirstWaveSendsPartyFaces() {
        val root = screen()
        SmileEffects.launchFirstWave(root, Looper.getMainLooper())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(31, added.size)
        added.forEach { assertEquals("\uD83E\uDD73", it.text.toString()) }
        assertEquals(0, root.childCount)
    }

    @Test
    fun aSmileStartsAtTheBottomUnderTheOtherViews() {
        val root = screen()
        // A plain View is added first, so the root already holds one child before the smile.
        root.addView(View(root.context))
        SmileEffects.spawnFloatingSmile(root, "x")
        // index 0 draws it first; the large translationZ lifts it over the others
        assertEquals(2, root.childCount)
        assertEquals("x", (root.getChildAt(0) as TextView).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Only the plain View is left once the smile's animation has ended.
        assertEquals(1, root.childCount)
    }
}

/*
 * Starts CanvasSizeSelectActivity with the real application, finds the Compose node tagged
 * canvas_size_square and invokes its click action. Then it catches the first intent
 * DrawingNavigation.intentEvents emits. That intent should open BrushComposeActivity with the
 * canvas size 1080,1080. The node is found by searching the view tree for the Compose host and
 * flattening its unmerged semantics tree.
 */
package gartevo.sketchar.canvas

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import gartevo.sketchar.base.DrawingNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import gartevo.sketchar.brush.BrushComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The canvas size screen as the app starts it (real SketcharApplication): a size opens the canvas with it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CanvasSizeSelectActivityTest {

    /**
     * Depth-first: returns the view itself if it is a Compose root, otherwise the first root found
     * among its children. A leaf that is not a root gives null.
     */
    private fun root(v: View): RootForTest? = v as? RootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    @Test
    fun choosingASizeOpensTheCanvasWithThatSize() {
        val activity = Robolectric.buildActivity(CanvasSizeSelectActivity::class.java).setup().get()
        // Pre-order list of the node and all its descendants.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        val square = nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .single { it.config.getOrNull(SemanticsProperties.TestTag) == "canvas_size_square" }
        // the drawing start the app makes of the choice (no activity collects it yet: see the report)
        var started: Intent? = null
        // The collector is launched before the click so the emission is not missed. It runs on the
        // main looper, so it only advances while the looper is idled below.
        val collector = CoroutineScope(Dispatchers.Main).launch { started = DrawingNavigation.intentEvents.first() }
        square.config[SemanticsActions.OnClick].action!!.invoke()
        // Twenty rounds of 100 ms of looper time, with a short real sleep for work off the main
        // thread, give the click about 2 seconds to emit.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        // Cancelling stops the collector if no intent arrived; the next line then fails the test.
        collector.cancel()
        started!!
        assertEquals(BrushComposeActivity::class.java.name, started!!.component?.className)
        assertEquals("1080,1080", started!!.getStringExtra("extra_canvassize"))
    }
}

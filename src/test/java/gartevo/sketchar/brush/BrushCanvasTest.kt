package gartevo.sketchar.brush

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.base.zip.BrushFileService
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.compose.PanelTabSelectionHandler
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.canvas.BrushSetCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The digital canvas as the app opens it: BrushComposeActivity with its Dagger graph, view model and
 * helpers, the real SketcharApplication. Two things the host can't give are handed in here:
 * - the bundled brushes (assets/brushesv2/\*.sketcharbrush are not in the tree): the catalog's brushes
 *   are installed unpacked in filesDir, as a former start of the app leaves them;
 * - the GL render thread (no EGL under Robolectric): the canvas gets the renderer surfaceCreated builds,
 *   unstarted, with the surface's size. Everything from the touch on is the app's own code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrushCanvasTest {

    private lateinit var activity: BrushComposeActivity
    private lateinit var surface: SurfaceView
    private val vm get() = activity.viewModel
    private val renderer get() = vm.surfaceViewHelper.renderThread!!

    private fun <A : android.app.Activity> start(type: Class<A>, extras: Intent.() -> Unit): org.robolectric.android.controller.ActivityController<A> {
        val app = RuntimeEnvironment.getApplication()
        BrushSetCatalog.getBrushSets().flatMap { it.brushIds }.forEach {
            BrushFileService.shared.saveBrush(app.filesDir, it, BrushSettings(name = it))
        }
        System.setProperty("robolectric.createActivityContexts", "true")
        return Robolectric.buildActivity(type, Intent(app, type).putExtra("extra_canvassize", "1080,1920").apply(extras)).setup()
    }

    private fun open(pixel: Boolean = false) {
        activity = start(BrushComposeActivity::class.java) { putExtra("extra_pixel", pixel) }.get()
        surface = findSurface(activity.window.decorView)!!
        val holder = shadowOf(surface).fakeSurfaceHolder
        val r = BrushRenderer(null, holder, 16_666_667L, 1080, 1920, vm.undoHelper, pixel, false)
        if (pixel) r.pixelImage = Bitmap.createBitmap(BrushConstants.PIXEL_SIZE_SMALL, BrushConstants.PIXEL_SIZE_LARGE, Bitmap.Config.ARGB_8888)
        vm.surfaceViewHelper.setRenderThread(r)
        r.surfaceChanged(surface.width, surface.height)
        vm.surfaceViewHelper.surfaceCallback.surfaceChanged(holder, 1, surface.width, surface.height)
        settle()
    }

    @After
    fun close() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun findSurface(v: View): SurfaceView? = v as? SurfaceView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findSurface(g.getChildAt(it)) } }

    private fun settle(ms: Long = 600) {
        repeat((ms / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }

    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(100) { what()?.let { return it }; settle(100) }
        error("timed out")
    }

    /** A finger drawn from (x0, y) to (x1, y) on the canvas view. */
    private fun swipe(x0: Float, x1: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        fun send(dt: Long, action: Int, x: Float) = MotionEvent.obtain(t, t + dt, action, x, y, 0).let { surface.dispatchTouchEvent(it); it.recycle() }
        send(0, MotionEvent.ACTION_DOWN, x0)
        for (i in 1..10) send(i * 16L, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10)
        send(200, MotionEvent.ACTION_UP, x1)
        settle()
    }

    private fun tap(x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** The cell of the pixel-art image that a point of the view falls in. */
    private fun cellAt(x: Float, y: Float): Int {
        val (tx, ty) = vm.surfaceViewHelper.mapToSurface(x, y)
        val image = renderer.pixelImage!!
        return image.getPixel((tx * BrushConstants.PIXEL_SIZE_SMALL / renderer.textureWidth).toInt(), (ty * BrushConstants.PIXEL_SIZE_SMALL / renderer.textureHeight).toInt())
    }

    private fun pickColour(target: EditTarget, argb: Long) {
        vm.openColorPalette(target)
        vm.setPaletteColor(Color(argb))
        vm.confirmColorPalette()
        settle()
    }

    private fun <T> onMain(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        return waitFor { result }.getOrThrow()
    }

    @Test
    fun aStrokeOnTheCanvasIsBuiltByTheEngineAlongTheFingerInTexturePixels() {
        open()
        swipe(60f, 260f, 200f)
        val helper = vm.onTouchCanvasHelper.drawingServiceHelper
        val points = waitFor { helper.getStrokeSnapshot()?.first }.map { it.anchorPoint }
        val (startX, y) = vm.surfaceViewHelper.mapToSurface(60f, 200f)
        val (endX, _) = vm.surfaceViewHelper.mapToSurface(260f, 200f)
        assertEquals(startX, points.first().x, 1f)
        assertEquals(endX, points.last().x, 1f)
        assertTrue(points.all { kotlin.math.abs(it.y - y) < 1f })
        val bounds = helper.drawingServicev2.getStrokeBounds()
        assertTrue(bounds.left <= startX && bounds.right >= endX && bounds.top <= y && bounds.bottom >= y)
        // the stroke's stamps went to the renderer, and the canvas counts as drawn on
        assertTrue(vm.surfaceViewHelper.hasPendingStrokes())
        assertTrue(vm.onTouchCanvasHelper.hasDrawn())
    }

    @Test
    fun aLargerBrushSizeDrawsAWiderStroke() {
        open()
        val helper = vm.onTouchCanvasHelper.drawingServiceHelper
        vm.setBrushSize(0.1f)
        swipe(60f, 260f, 150f)
        val thin = waitFor { helper.drawingServicev2.getStrokeBounds().takeIf { !it.isEmpty } }.height()
        vm.setBrushSize(1f)
        swipe(60f, 260f, 300f)
        val thick = helper.drawingServicev2.getStrokeBounds().height()
        assertTrue("$thin < $thick", thick > thin * 2)
        assertEquals(vm.currentBrush.value!!.maxWeight, vm.currentBrush.value!!.weight, 0.01f)
    }

    @Test
    fun onAPixelCanvasATapPaintsItsCellInTheBrushColourAndTheEraserClearsIt() {
        open(pixel = true)
        pickColour(EditTarget.Brush, 0xFFFF0000)
        tap(100f, 150f)
        assertEquals(android.graphics.Color.RED, cellAt(100f, 150f))
        pickColour(EditTarget.Brush, 0xFF00FF00)
        tap(200f, 300f)
        assertEquals(android.graphics.Color.GREEN, cellAt(200f, 300f))
        assertEquals(android.graphics.Color.RED, cellAt(100f, 150f))
        // the eraser tab of the tools panel
        PanelTabSelectionHandler(vm)(BrushToolState.Tool.ERASER, true)
        tap(100f, 150f)
        assertEquals(android.graphics.Color.TRANSPARENT, cellAt(100f, 150f))
    }

    @Test
    fun layersAreAddedHiddenReorderedAndDeleted() {
        open()
        vm.addLayer()
        vm.addLayer()
        settle()
        val (first, second) = vm.layersState.value
        // the newest layer is the one drawn on
        val current = vm.currentLayer.value.id
        assertEquals(maxOf(first.id, second.id), current)
        vm.toggleLayerVisibility()
        settle()
        assertFalse(vm.layersState.value.single { it.id == current }.isVisible)
        // drawing on the hidden layer asks the user first
        swipe(60f, 100f, 100f)
        assertEquals(BrushAlertType.HIDDEN_LAYER, vm.brushAlertPopupState.value.type)
        assertTrue(vm.brushAlertPopupState.value.visibility)
        vm.moveLayer(first.id, second.id)
        settle()
        assertNotEquals(listOf(first.id, second.id), vm.layersState.value.map { it.id })
        vm.deleteLayerTapped()
        settle()
        assertEquals(1, vm.layersState.value.size)
        assertFalse(vm.layersState.value.any { it.id == current })
    }

    @Test
    fun undoAndRedoTakeBackAndReapplyACanvasChange() {
        open()
        val before = vm.backGroundColor.value
        assertFalse(vm.undoPanelState.value.undoVisible)
        pickColour(EditTarget.CanvasBg, 0xFF123456)
        assertEquals(0xFF123456.toInt(), vm.backGroundColor.value)
        assertTrue(waitFor { vm.undoPanelState.value.takeIf { it.undoVisible } }.undoVisible)
        // the undo button
        vm.handleCanvasTap()
        settle()
        assertEquals(before, vm.backGroundColor.value)
        assertTrue(vm.undoPanelState.value.redoVisible)
        // the redo button
        vm.handleBackAction()
        settle()
        assertEquals(0xFF123456.toInt(), vm.backGroundColor.value)
        assertFalse(vm.undoPanelState.value.redoVisible)
    }

    @Test
    fun aBrokenBrushFileIsRefusedAndSavingAnUndrawnCanvasEndsAtOnce() {
        open()
        val brushes = vm.brushesHelper.brushesAll.size
        val broken = onMain { vm.importBrush("not a zip".byteInputStream(), "broken.sketcharbrush") }
        assertTrue(broken.isFailure)
        assertEquals(brushes, vm.brushesHelper.brushesAll.size)
        // the renderer has drawn no frame: there is nothing to save, and the screen is not left saving
        var saved = false
        vm.saveProject { saved = true }
        assertTrue(saved)
        assertFalse(vm.saveLoadProjectHelper.isSaving)
    }

    @Test
    fun aGrowthPlanStepOpensItsCanvasWithTheBrushLibrary() {
        val step = start(BrushGrowthPlanActivity::class.java) { putExtra("extra_growthplan_code", 3) }
        settle()
        assertTrue(findSurface(step.get().window.decorView) != null)
        assertTrue(step.get().viewModel.isBrushLibraryReady())
    }
}

package gartevo.sketchar.brush

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.platform.app.InstrumentationRegistry
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.runUpload
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.choose.UploadEntryToCollectionWorker
import gartevo.sketchar.server.service.WebSocketGenerator
import kotlinx.coroutines.runBlocking
import gartevo.sketchar.base.zip.BrushFileService
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.compose.PanelTabSelectionHandler
import gartevo.sketchar.brush.editor.shareFile
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.brush.state.SelectionShape
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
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
import kotlin.math.roundToInt

/**
 * The digital canvas as the app opens it: BrushComposeActivity with its Dagger graph, view model and
 * helpers, the real SketcharApplication. Two things the host can't give are handed in here:
 * - the bundled brushes (assets/brushesv2/\*.sketcharbrush are not in the tree): the catalog's brushes
 *   are installed unpacked in filesDir, as a former start of the app leaves them;
 * The canvas's surface comes up as on a device (StartApplication), so its own set-up starts the renderer (a stand-in
 * that draws nothing). Everything from the touch on is the app's own code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrushCanvasTest {

    private lateinit var canvas: org.robolectric.android.controller.ActivityController<BrushComposeActivity>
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

    private fun open(pixel: Boolean = false, from: Intent? = null) {
        canvas = start(BrushComposeActivity::class.java) { putExtra("extra_pixel", pixel); from?.extras?.let { putExtras(it) } }
        activity = canvas.get()
        surface = waitFor { findSurface(activity.window.decorView) }
        // the renderer that the canvas's surface callback started, once it has its surface's size
        waitFor { vm.surfaceViewHelper.renderThread?.takeIf { it.surfaceWidth == surface.width } }
        // and the project it loads, which sets the tools up
        waitFor { vm.projectLoadedOnce.takeIf { it } }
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

    /** [what], once it is there: the looper's clock and the app's background threads run for up to 20 s. */
    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) { what()?.let { return it }; check(System.currentTimeMillis() < end) { "timed out" }; settle(100) }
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

    /** The hub, as the launcher opens it: driven as a device drives it, stopped under the screens over it, then restarted. */
    private fun hub(): org.robolectric.android.controller.ActivityController<gartevo.sketchar.navigation.HubActivityV2> {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(gartevo.sketchar.navigation.HubActivityV2::class.java).setup().also { settle() }
    }

    /** [screen]'s window drawn, as a device's next frame draws it (Compose lays out when the window draws; the host's frames alone don't). */
    private fun draw(screen: android.app.Activity) =
        screen.window.decorView.let { it.draw(android.graphics.Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }

    /** The hub's canvas tile, then the Square card of its canvas sizes: the canvas that the hub starts for a result opened over it, which stops; the start. */
    private fun openFromTheCanvasTile(hub: org.robolectric.android.controller.ActivityController<gartevo.sketchar.navigation.HubActivityV2>): Intent {
        click("Upload", icon = true)
        draw(hub.get())
        // the card is the box under its label
        val label = nodes().first { "Square" in it.texts() }
        label.parent!!.children.dropWhile { it.id != label.id }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val request = waitFor { shadowOf(hub.get()).nextStartedActivityForResult }
        hub.pause()
        open(from = request.intent)
        hub.stop()
        return request.intent
    }

    /**
     * The hub shown again once the canvas over it has closed, as a device brings it back: handed the canvas's result when
     * it started the canvas ([request]; else [upload], the drawing's upload that the page under the canvas hands it through
     * CLEAR_TOP | SINGLE_TOP), restarted and resumed; its own start with the upload (handleDrawResult: CLEAR_TOP |
     * SINGLE_TOP) reaches it, the top one, through onNewIntent. Drawn, it offers the drawing's streak, closed with CONTINUE
     * ([streak]: a later drawing the same day offers none).
     */
    private fun backTo(hub: org.robolectric.android.controller.ActivityController<gartevo.sketchar.navigation.HubActivityV2>, request: Intent? = null, upload: Intent? = null, streak: Boolean = true) {
        canvas.pause().stop().destroy()
        request?.let { shadowOf(hub.get()).receiveResult(it, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
        upload?.let { hub.newIntent(it) }
        hub.restart().resume()
        settle()
        shadowOf(hub.get()).nextStartedActivity?.takeIf { it.component?.className == hub.get().javaClass.name }?.let { hub.pause().newIntent(it).resume() }
        if (!streak) { draw(hub.get()); return }
        waitFor { draw(hub.get()); "CONTINUE".takeIf { it in gartevo.sketchar.StartApplication.texts(hub.get()) } }
        gartevo.sketchar.StartApplication.tap(hub.get(), "CONTINUE")
        draw(hub.get())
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
        // the canvas counts as drawn on
        assertTrue(vm.onTouchCanvasHelper.hasDrawn())
    }

    @Test
    fun aStrokesFirstCurveLeavesItsStartTowardsTheFinger() {
        open()
        swipe(60f, 260f, 200f)
        val first = waitFor { vm.onTouchCanvasHelper.drawingServiceHelper.getStrokeSnapshot()?.first }.first()
        // the finger went to the right: the first node's out handle points along the stroke, not back behind its start
        assertTrue("$first", first.outPoint.x > first.anchorPoint.x)
    }

    @Test
    fun aStrokeThatASecondFingerJoinsAfterTheTapTimeIsKept() {
        open()
        val t = SystemClock.uptimeMillis()
        fun send(dt: Long, action: Int, vararg xs: Float) {
            val props = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 200f } }
            MotionEvent.obtain(t, t + dt, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0).let { surface.dispatchTouchEvent(it); it.recycle() }
        }
        send(0, MotionEvent.ACTION_DOWN, 60f)
        for (i in 1..10) send(i * 40L, MotionEvent.ACTION_MOVE, 60f + 20f * i)
        // a second finger well after the double-tap time (to pan or zoom), then both lift
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(600, MotionEvent.ACTION_POINTER_DOWN or second, 260f, 400f)
        send(700, MotionEvent.ACTION_POINTER_UP or second, 260f, 400f)
        send(750, MotionEvent.ACTION_UP, 260f)
        settle()
        // the stroke the first finger drew is ended and kept
        assertTrue(vm.onTouchCanvasHelper.drawingServiceHelper.getStrokeSnapshot() != null)
        assertTrue(vm.onTouchCanvasHelper.hasDrawn())
    }

    @Test
    fun finishOpensTheDrawingsResultAndTheCanvasItCoversSavesTheDrawingAsAProject() {
        open()
        swipe(60f, 260f, 200f)
        click("Finish")
        val result = waitFor { shadowOf(activity).nextStartedActivityForResult?.intent }
        assertEquals(gartevo.sketchar.brushresult.BrushResultComposeActivity::class.java.name, result.component?.className)
        Robolectric.buildActivity(gartevo.sketchar.brushresult.BrushResultComposeActivity::class.java, result).setup()
        settle()
        assertTrue(nodes().any { "Save as draft" in it.texts() })
        // covered by the result, the canvas stops: its surface goes, the renderer hands over the canvas and it is saved
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity) }
        val name = result.getStringExtra("extra_filepath")!!.substringBeforeLast('.')
        waitFor { gartevo.sketchar.base.table.DatabaseHelper.getInstance(activity).getProjectId(name).takeIf { it > 0 } }
        assertTrue(java.io.File(gartevo.sketchar.base.file.StorageFolders.DEFAULT_PROJECTFOLDER, "$name.sketchar").isFile)
    }

    /** A stroke, Finish, then the button that holds [label] on the drawing's result: the upload that the result hands back and the canvas closes with. */
    private fun publishFromTheResult(label: String, drawing: () -> Unit = {}): Intent {
        swipe(60f, 260f, 200f)
        drawing()
        click("Finish")
        // the result's start (the host hands the starts for a result newest first: the challenge page's start of the canvas too)
        val request = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == gartevo.sketchar.brushresult.BrushResultComposeActivity::class.java.name } }
        val result = Robolectric.buildActivity(gartevo.sketchar.brushresult.BrushResultComposeActivity::class.java, request.intent).setup().get()
        // the button's text that holds [label] (its image or timelapse wording follows the result's video)
        click(waitFor { nodes().flatMap { it.texts() }.firstOrNull { label in it } })
        waitFor { result.takeIf { it.isFinishing } }
        shadowOf(activity).receiveResult(request.intent, shadowOf(result).resultCode, shadowOf(result).resultIntent)
        return waitFor { shadowOf(activity).resultIntent?.takeIf { activity.isFinishing } }
    }

    @Test
    fun aDrawingsTimelapsePublishedFromItsResultGoesUpAsTheUsersArtwork() {
        val user = signIn("demo@example.com")
        val hub = hub()
        val before = runBlocking { api.getUsersEntries(user.id!!, 0) }.data!!.map { it.id }
        val request = openFromTheCanvasTile(hub)
        // a canvas colour chosen: the canvas's timelapse starts its clip, which the strokes' frames go to
        pickColour(EditTarget.CanvasBg, 0xFF123456)
        val upload = publishFromTheResult("Publish timelapse to your profile")
        // the drawing's saved project with its timelapse (the clips merged)
        val artworks = upload.getParcelableArrayListExtra(gartevo.sketchar.choose.NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD, gartevo.sketchar.base.choose.ArtworkInfo::class.java)!!
        assertEquals(listOf(gartevo.sketchar.choose.ChooseArtworkActivity.TYPE_MY_PROJECT), artworks.map { it.artworkType })
        assertTrue(artworks[0].toString(), java.io.File(artworks[0].artworkUrl).let { it.name.endsWith(".mp4") && it.length() > 0 })
        // back to the hub, which queues the upload to the profile
        backTo(hub, request)
        assertEquals(androidx.work.ListenableWorker.Result.success(), runUpload("upload work to collection", ::UploadEntryToCollectionWorker))
        // on the user's profile: the entry of the timelapse's video
        val entry = runBlocking { api.getUsersEntries(user.id!!, 0) }.data!!.single { it.id !in before }
        assertTrue(com.google.gson.Gson().toJson(entry.media), entry.media!!.single().url!!.endsWith(".mp4"))
    }

    /** The page of challenge 1 (Autumn Leaves), as OneContestActivity.start opens it, once loaded. */
    private fun challengePage(): Pair<gartevo.sketchar.onecontest.OneContestActivity, gartevo.sketchar.onecontest.OneContestViewModel> {
        val from = launcher()
        gartevo.sketchar.onecontest.OneContestActivity.start(from, 1L)
        val page = started(from, gartevo.sketchar.onecontest.OneContestActivity::class.java)
        val model = androidx.lifecycle.ViewModelProvider(page)[gartevo.sketchar.onecontest.OneContestViewModel::class.java]
        until { model.state.value.title == "Autumn Leaves" }
        return page to model
    }

    @Test
    fun aDrawingMadeFromAChallengesParticipateIsEnteredInThatChallengeAndListedOnItsPage() {
        signIn("demo@example.com")
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        val hub = hub()
        // the challenge page over the hub, which stops; its Participate (OnJoinClicked) opens the canvas for the challenge
        hub.pause().stop()
        val (page, model) = challengePage()
        model.onEvent(gartevo.sketchar.onecontest.OneContestEvent.OnJoinClicked)
        until("the canvas") { shadowOf(page).peekNextStartedActivity() != null }
        // the project's archive is made from the Facebook SDK's cache folder (the template, the json), which a process sets once
        // (in a run of the class, the first test's): this test's, the app's own as on a device
        com.facebook.FacebookSdk.setCacheDir(page.cacheDir)
        open(from = shadowOf(page).nextStartedActivity)
        // a canvas colour chosen: the timelapse's clip starts, as on a device
        pickColour(EditTarget.CanvasBg, 0xFF123456)
        // drawn for over a minute (LONG_ENOUGH_TO_PUBLISH counts the wall clock: the app's classes are not under Robolectric's clock)
        val upload = publishFromTheResult("Publish timelapse to the challenge") { Thread.sleep(61_000) }
        assertEquals(1L, upload.getLongExtra(gartevo.sketchar.choose.NewArtworkActivity.EXTRA_CONTEST_ID, -1))
        // back to the hub (the page's handleDrawResult: CLEAR_TOP | SINGLE_TOP), which queues the entry
        backTo(hub, upload = Intent(hub.get(), hub.get().javaClass).putExtras(upload))
        assertEquals(androidx.work.ListenableWorker.Result.success(), runUpload())
        val (_, listed) = challengePage()
        until("listed on the challenge's page") { listed.contestLatestSource.list.any { it.isCurrentUsers } }
        // the stand-in's challenge left with its own entries, as the other classes' tests find it
        runBlocking { api.deleteContestEntry(listed.contestLatestSource.list.first { it.isCurrentUsers }.id.toString()) }
    }

    @Test
    fun twoDrawingsMadeInTurnFromTheHubsCanvasTileAreEachLeftWithLeaveSavedAndListedInMyProjects() {
        val hub = hub()
        val ids = (1..2).map {
            val request = openFromTheCanvasTile(hub)
            swipe(60f, 260f, 200f)
            activity.onBackPressed()
            settle()
            assertTrue(nodes().any { "Your drawing is saved in your projects." in it.texts() })
            click("Leave")
            waitFor { activity.isFinishing.takeIf { it } }
            // the canvas closes (its view model is cleared, the renderer hands over the canvas as its surface goes): the hub comes back
            backTo(hub, request, streak = it == 1)
            val name = vm.saveLoadProjectHelper.getOutputFileName(false)!!.substringBeforeLast('.')
            val id = waitFor { gartevo.sketchar.base.table.DatabaseHelper.getInstance(activity).getProjectId(name).takeIf { it > 0 } }
            assertTrue(java.io.File(gartevo.sketchar.base.file.StorageFolders.DEFAULT_PROJECTFOLDER, "$name.sketchar").isFile)
            id.toString()
        }
        // My projects shows both, each as its tile
        gartevo.sketchar.StartApplication.tap(hub.get(), "My projects")
        val projects = started(hub.get(), gartevo.sketchar.projects.ProjectsActivity::class.java)
        waitFor { draw(projects); ids.all { id -> nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == id } }.takeIf { it } }
    }

    @Test
    fun aDrawingLeftWithLeaveIsListedInMyProjectsAndReopensWithItsLayers() {
        open()
        // the canvas's layer (as the launcher's canvas has) and one more from the layers panel's plus, renamed and blended
        loadLayers(true)
        click("LAYERS")
        layersPanel().first().tap()
        reopenLayers()
        layersPanel()[1].tap()
        click("Advanced")
        click("SCREEN")
        click("Advanced")
        click("LAYERS")
        layersPanel()[1].tap()
        click("Rename")
        nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ink"))
        settle()
        nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        settle()
        val layers = vm.layersState.value.sortedBy { it.position }.map { it.name to it.blend }
        assertEquals(listOf("Ink", gartevo.sketchar.base.BlendMode.SCREEN), layers.last().toList())
        swipe(60f, 260f, 200f)
        activity.onBackPressed()
        settle()
        assertTrue(nodes().any { "Your drawing is saved in your projects." in it.texts() })
        click("Leave")
        waitFor { activity.isFinishing.takeIf { it } }
        // the canvas closes: its view model is cleared, the renderer hands over the canvas as its surface goes
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        val name = vm.saveLoadProjectHelper.getOutputFileName(false)!!.substringBeforeLast('.')
        val id = waitFor { gartevo.sketchar.base.table.DatabaseHelper.getInstance(activity).getProjectId(name).takeIf { it > 0 } }.toString()
        assertTrue(java.io.File(gartevo.sketchar.base.file.StorageFolders.DEFAULT_PROJECTFOLDER, "$name.sketchar").isFile)
        // My projects lists it; its tile opens it on the canvas, whose LAYERS shows the layers it was left with
        val projects = launch(gartevo.sketchar.projects.ProjectsActivity::class.java)
        val window = projects.window.decorView
        val tile = waitFor { window.draw(android.graphics.Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == id && SemanticsActions.OnClick !in it.config } }
        generateSequence(tile.children) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
            .first { SemanticsActions.OnClick in it.config && SemanticsProperties.TestTag !in it.config }.tap()
        open(from = waitFor { shadowOf(projects).nextStartedActivity })
        click("LAYERS")
        assertEquals(layers, vm.layersState.value.sortedBy { it.position }.map { it.name to it.blend })
        assertEquals(layers.size + 2, layersPanel().size)
        // the top layer (a tap selects it, a second opens its menu): its blend mode on Advanced's row, its name in Rename's field
        layersPanel()[1].tap()
        layersPanel()[1].tap()
        assertTrue(nodes().any { "Screen" in it.texts() })
        click("Rename")
        assertEquals("Ink", nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsProperties.EditableText].text)
    }

    @Test
    fun aDrawingLeftWithLeaveKeepsEachLayersImageInItsArchive() {
        open()
        loadLayers(true)
        swipe(60f, 260f, 200f)
        activity.onBackPressed()
        settle()
        click("Leave")
        waitFor { activity.isFinishing.takeIf { it } }
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        val name = vm.saveLoadProjectHelper.getOutputFileName(false)!!.substringBeforeLast('.')
        waitFor { gartevo.sketchar.base.table.DatabaseHelper.getInstance(activity).getProjectId(name).takeIf { it > 0 } }
        val zip = java.util.zip.ZipFile(java.io.File(gartevo.sketchar.base.file.StorageFolders.DEFAULT_PROJECTFOLDER, "$name.sketchar"))
        val project = com.google.gson.Gson().fromJson(zip.getInputStream(zip.getEntry("project.json")).reader(), gartevo.sketchar.projects.projects.ZipProject::class.java)
        assertTrue(project.layers!!.isNotEmpty())
        assertEquals(project.layers!!.map { "layers/" + it.filename }, project.layers!!.map { "layers/" + it.filename }.filter { zip.getEntry(it) != null })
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
    fun aLayerHiddenAndShownAgainAtOnceIsShown() {
        open()
        vm.addLayer()
        settle()
        val current = vm.currentLayer.value.id
        // the layer menu's Hide, then its Show, before the screen has caught up
        vm.toggleLayerVisibility()
        vm.toggleLayerVisibility()
        settle()
        assertTrue(vm.layersState.value.single { it.id == current }.isVisible)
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
    fun aCanvasBroughtBackAfterAnUndoOffersNoRedoOfTheHistoryItStartedOver() {
        open()
        pickColour(EditTarget.CanvasBg, 0xFF123456)
        waitFor { vm.undoPanelState.value.takeIf { it.undoVisible } }
        // the undo button
        vm.handleCanvasTap()
        settle()
        assertTrue(vm.undoPanelState.value.redoVisible)
        // the app sent to the background and brought back: the canvas's surface comes up anew, its undo history empty
        val before = renderer
        canvas.pause().stop()
        settle()
        canvas.restart().resume()
        waitFor { vm.surfaceViewHelper.renderThread?.takeIf { it !== before } }
        settle()
        assertFalse(vm.undoPanelState.value.redoVisible)
    }

    @Test
    fun theBrushEditorSavesANewBrushThatExportsAndImportsAsAFile() {
        open()
        // saving needs an open editor
        assertTrue(onMain { vm.saveBrushFromEditor(BrushSettings(name = "Lost"), null, null) }.isFailure)
        vm.openNewBrushEditor()
        val saved = onMain { vm.saveBrushFromEditor(BrushSettings(name = "Wet ink", shapeAsset = "shape7", spacing = 0.2f), null, null) }.getOrThrow()
        assertEquals("Wet ink", saved.settings.name)
        assertTrue(vm.brushesHelper.brushesAll.any { it.localId == saved.localId })
        assertEquals("Wet ink", vm.brushesPanelState.value.selectedBrush?.name)
        // export to a .sketcharbrush file, and import it again as a brush of its own
        val file = onMain { vm.exportBrush(saved) }.getOrThrow()
        assertTrue(file.name.endsWith(".sketcharbrush"))
        // the export's share: a SEND of the file through the app's file provider
        shareFile(activity, file)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("gartevo.sketchar.provider", stream.authority)
        assertEquals(file.length(), activity.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.size.toLong())
        val imported = onMain { file.inputStream().use { vm.importBrush(it, file.name) } }.getOrThrow()
        assertNotEquals(saved.localId, imported.localId)
        assertEquals(0.2f, imported.settings.spacing, 0.0001f)
        assertTrue(vm.brushesHelper.brushesAll.any { it.localId == imported.localId })
    }

    @Test
    fun theBrushEditorShowsTheTappedSectionsControlsAndTheirSlidersChangeTheBrush() {
        open()
        vm.openNewBrushEditor()
        settle()
        click("Properties")
        val maxSize = nodes().dropWhile { "Max size" !in it.texts() }.first { SemanticsActions.SetProgress in it.config }
        maxSize.config[SemanticsActions.SetProgress].action!!.invoke(120f)
        settle()
        assertTrue(nodes().any { "120" in it.texts() })
    }

    @Test
    fun theBrushLibraryMakesSetsDuplicatesAndDeletesUserBrushesButKeepsTheBundledOnes() {
        open()
        onMain { vm.createBrushSet("Inky") }
        val set = vm.brushesPanelState.value.selectedSet!!
        assertEquals("Inky", set.title)
        assertTrue(set.isUserSet)
        // a new brush goes into the chosen set
        vm.openNewBrushEditor()
        val brush = onMain { vm.saveBrushFromEditor(BrushSettings(name = "Dry ink", shapeAsset = "shape7"), null, null) }.getOrThrow()
        assertEquals(set.localId, brush.setId)
        val copy = onMain { vm.duplicateBrush(brush, "copy") }.getOrThrow()
        assertEquals("Dry ink copy", copy.settings.name)
        assertEquals(listOf(brush.localId, copy.localId), vm.brushesHelper.brushesSelectedList.map { it.localId })
        assertTrue(onMain { vm.deleteBrush(copy) })
        assertFalse(vm.brushesHelper.brushesAll.any { it.localId == copy.localId })
        assertEquals(listOf(brush.localId), vm.brushesHelper.brushesSelectedList.map { it.localId })
        // a bundled brush is no user brush: the library has nothing of it to delete
        assertFalse(onMain { vm.deleteBrush(vm.brushesHelper.brushesAll.first { it.localId == "Pencil 2B" }) })
        assertTrue(vm.brushesHelper.brushesAll.any { it.localId == "Pencil 2B" })
    }

    @Test
    fun aBrushMadeInTheLibraryIsTheOneTheCanvasDrawsWithAndDeletingItGoesOnWithItsNeighbour() {
        open()
        onMain { vm.createBrushSet("Inky") }
        vm.openNewBrushEditor()
        val brush = onMain { vm.saveBrushFromEditor(BrushSettings(name = "Dry ink", shapeAsset = "shape7"), null, null) }.getOrThrow()
        // the new brush is the one the strokes are drawn with, not only the one the sheet shows
        assertEquals(brush.localId, vm.brushesHelper.currentBrushLocalId)
        val copy = onMain { vm.duplicateBrush(brush, "copy") }.getOrThrow()
        assertEquals(copy.localId, vm.brushesHelper.currentBrushLocalId)
        // deleting the brush drawn with goes on with its neighbour in the set
        assertTrue(onMain { vm.deleteBrush(copy) })
        assertEquals(brush.localId, vm.brushesHelper.currentBrushLocalId)
    }

    /** The Compose nodes of all the app's windows: the brush sheet, its menus and dialogs open windows of their own. */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return views.filterIsInstance<View>().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the [nth] node that shows [label] (an icon: that [label] describes), or its clickable parent. */
    private fun click(label: String, nth: Int = 0, icon: Boolean = false) {
        val found = nodes().filter { label in if (icon) it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() else it.texts() }
        var node: SemanticsNode? = found.getOrNull(nth) ?: error("no $label ($nth) in ${nodes().flatMap { it.texts() }}")
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** The layers panel's buttons from the top: the plus (under 9 layers), the layers from the top one, the background (the newest window's list: a canvas opens over My projects' list). */
    private fun layersPanel() = nodes().last { SemanticsProperties.CollectionInfo in it.config }
        .children.filter { SemanticsActions.OnClick in it.config }

    private fun SemanticsNode.tap() {
        config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** LAYERS closes the panel and opens it again, laid out anew (this host lays out a changed list only then). */
    private fun reopenLayers() {
        click("LAYERS")
        click("LAYERS")
    }

    @Test
    fun theLayersPanelsPlusAndTheLayerMenusDuplicateAddLayersThatMergeDownAndDeleteTakeAway() {
        open()
        // the one layer that a new canvas's project load hands it, as the launcher's canvas has
        loadLayers(true)
        click("LAYERS")
        val count = vm.layersState.value.size
        fun shows(layers: Int) {
            reopenLayers()
            assertEquals(count + layers, vm.layersState.value.size)
            assertEquals(count + layers + 2, layersPanel().size)
        }
        layersPanel().first().tap()
        shows(1)
        layersPanel().first().tap()
        shows(2)
        // the top layer, the one drawn on: a tap opens its menu
        layersPanel()[1].tap()
        click("Duplicate")
        shows(3)
        // the duplicate merged down into the layer it came from: one layer on top in their place, drawn on
        val (duplicate, source, third) = vm.layersState.value.sortedByDescending { it.position }.map { it.id }
        layersPanel()[1].tap()
        click("Merge down")
        shows(2)
        assertEquals(listOf(vm.currentLayer.value.id, third), vm.layersState.value.sortedByDescending { it.position }.map { it.id }.take(2))
        assertTrue(vm.currentLayer.value.id > maxOf(duplicate, source))
        // Delete takes it away, and the layer below it is drawn on
        layersPanel()[1].tap()
        click("Delete")
        shows(1)
        assertEquals(third, vm.currentLayer.value.id)
    }

    @Test
    fun theLayerMenuHidesALayerAndGivesItABlendMode() {
        open()
        click("LAYERS")
        layersPanel().first().tap()
        reopenLayers()
        layersPanel()[1].tap()
        // Advanced opens the layer's rows and its blend modes
        click("Advanced")
        click("Hide")
        assertFalse(vm.currentLayer.value.isVisible)
        assertTrue(nodes().any { "Show" in it.texts() })
        click("SCREEN")
        assertEquals(gartevo.sketchar.base.BlendMode.SCREEN, vm.currentLayer.value.blend)
        // the blend modes closed (and the menu with them), the menu's Advanced row names it
        click("Advanced")
        click("LAYERS")
        layersPanel()[1].tap()
        assertTrue(nodes().any { "Screen" in it.texts() })
    }

    @Test
    fun theLayerMenusRenameNamesTheLayerWhatIsTypedInItsRowsField() {
        open()
        click("LAYERS")
        layersPanel().first().tap()
        reopenLayers()
        val top = vm.currentLayer.value.id
        layersPanel()[1].tap()
        click("Rename")
        fun field() = nodes().single { SemanticsActions.SetText in it.config }
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ink"))
        settle()
        field().config[SemanticsActions.OnImeAction].action!!.invoke()
        settle()
        assertEquals("Ink", vm.layersState.value.single { it.id == top }.name)
        assertFalse(nodes().any { SemanticsActions.SetText in it.config })
        // Rename again: the field holds the layer's new name
        if (nodes().none { "Rename" in it.texts() }) layersPanel()[1].tap()
        click("Rename")
        assertEquals("Ink", field().config[SemanticsProperties.EditableText].text)
    }

    @Test
    fun theToolsButtonOpensTheBrushLibraryAtTheCanvassStart() {
        open()
        click("TOOLS")
        assertTrue(nodes().any { "Brush sets" in it.texts() })
    }

    @Test
    fun theBrushSheetsPlusMenuMakesASetOpensANewBrushAndImports() {
        open()
        // the sheet's animations run frame by frame as the clock moves
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        vm.setBrushesPanelVisible(true)
        settle()
        click("New brush", icon = true)
        click("New set")
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Inky"))
        settle()
        click("OK")
        assertEquals("Inky", waitFor { vm.brushesPanelState.value.selectedSet?.title?.takeIf { it == "Inky" } })
        click("New brush", icon = true)
        click("Import")
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // a new brush opens the editor on the chosen set
        click("New brush", icon = true)
        click("New brush")
        assertEquals(vm.brushesPanelState.value.selectedSet!!.localId, vm.brushEditorState.value!!.setId)
    }

    @Test
    fun aBrushsMenuDuplicatesExportsDeletesAndEditsButABundledBrushsHasNoDelete() {
        open()
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        vm.setBrushesPanelVisible(true)
        settle()
        click("Edit", icon = true)
        assertTrue(nodes().any { "Duplicate" in it.texts() })
        assertFalse(nodes().any { "Delete" in it.texts() })
        // a user brush of a set of the user's
        onMain { vm.createBrushSet("Inky") }
        vm.openNewBrushEditor()
        val brush = onMain { vm.saveBrushFromEditor(BrushSettings(name = "Dry ink", shapeAsset = "shape7"), null, null) }.getOrThrow()
        vm.setBrushesPanelVisible(true)
        settle()
        click("Edit", icon = true)
        click("Duplicate")
        waitFor { vm.brushesHelper.brushesAll.firstOrNull { it.settings.name == "Dry ink copy" } }
        click("Edit", icon = true)
        click("Export")
        waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        click("Edit", icon = true)
        click("Edit")
        assertEquals(brush.localId, vm.brushEditorState.value!!.source!!.localId)
        // the editor closed the sheet
        vm.setBrushesPanelVisible(true)
        settle()
        click("Edit", icon = true)
        click("Delete")
        click("OK")
        waitFor { vm.brushesHelper.brushesAll.none { it.localId == brush.localId }.takeIf { it } }
    }

    @Test
    fun aLayerIsLockedClippedAlphaLockedBlendedAndRenamed() {
        open()
        vm.addLayer()
        vm.addLayer()
        settle()
        assertEquals(2, vm.layersState.value.size)
        val top = vm.currentLayer.value.id
        vm.toggleLayerLock()
        settle()
        assertTrue(vm.currentLayer.value.isEditLocked)
        // a locked layer is not merged (nor asked about)
        vm.showPrevLayerHiddenAlert()
        settle()
        assertEquals(2, vm.layersState.value.size)
        assertFalse(vm.brushAlertPopupState.value.visibility)
        // one tap after another, as the layer menu takes them
        for (tap in listOf({ vm.toggleLayerLock() }, { vm.toggleClipping() }, { vm.toggleAlphaLock() },
                { vm.setLayerBlendMode(gartevo.sketchar.base.BlendMode.MULTIPLY) }, { vm.renameLayer(top, "Ink") })) {
            tap()
            settle()
        }
        val layer = vm.currentLayer.value
        assertTrue("$layer", layer.isClipped && layer.isAlphaLocked && !layer.isEditLocked)
        assertEquals(gartevo.sketchar.base.BlendMode.MULTIPLY, layer.blend)
        assertEquals("Ink", vm.layersState.value.single { it.id == top }.name)
    }

    @Test
    fun addingAnImageAsksAnUnpaidUserToBuyFirst() {
        open()
        vm.startAddImage()
        settle()
        assertEquals(gartevo.sketchar.purchase.PaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun theHostRenamesTheRoomFromTheCanvasAndTheRoomTakesTheNewName() {
        signIn(name = "Host")
        val api = BaseApplication.appComponent.getWebSocketApi()
        val room = runBlocking { api.createRoom(WebSocketGenerator.RoomData(name = "Jam")) }
        activity = start(BrushComposeActivity::class.java) { putExtra("extra_multiplayer_room_id", room.id) }.get()
        val connection = vm.webSocketHelper
        until("the room") { connection.roomName.value == "Jam" }
        // a room's canvas keeps to the bundled brushes
        assertFalse(vm.isBrushLibraryReady())
        vm.openEditRoom()
        assertTrue(vm.showEditRoom.value)
        vm.saveRoomSettings("Evening jam", "Bring ink")
        assertFalse(vm.showEditRoom.value)
        // the room tells everyone in it, the host among them
        until("the new name") { connection.roomName.value == "Evening jam" }
        val stored = runBlocking { api.getRooms(null, null, null, 50, 0, null) }.data.single { it.id == room.id }
        assertEquals("Bring ink", stored.description)
    }

    @Test
    fun theEyedropperGivesTheBrushOrTheBackgroundThePickedColourWhenItCloses() {
        open()
        vm.setColorPickerType(EditTarget.Brush)
        assertTrue(vm.colorPickerState.value.visible)
        vm.moveColorPicker(300f, 400f)
        // the colour the renderer reads under the picker (SnapshotCallbacks.colorPickerSelected)
        vm.setPickerColorRgb(0x12, 0x34, 0x56)
        vm.dismissColorPicker()
        settle()
        assertFalse(vm.colorPickerState.value.visible)
        assertEquals(listOf(0x12, 0x34, 0x56).map { it.toFloat() }, vm.brushesHelper.currentBrush.value!!.paintColor.run { listOf(red, green, blue) })
        vm.setColorPickerType(EditTarget.CanvasBg)
        vm.setPickerColorRgb(0xAB, 0xCD, 0xEF)
        vm.dismissColorPicker()
        settle()
        assertEquals(0xFFABCDEF.toInt(), vm.backGroundColor.value)
    }

    /** Two fingers put down on [view] at [a] and [b] and moved, in [steps] steps, to [a2] and [b2]. */
    private fun twoFingers(a: Pair<Float, Float>, b: Pair<Float, Float>, a2: Pair<Float, Float>, b2: Pair<Float, Float>, view: View = surface, steps: Int = 10) {
        val t = SystemClock.uptimeMillis()
        fun send(dt: Long, action: Int, vararg p: Pair<Float, Float>) {
            val props = Array(p.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(p.size) { MotionEvent.PointerCoords().apply { x = p[it].first; y = p[it].second; pressure = 1f; size = 1f } }
            MotionEvent.obtain(t, t + dt, action, p.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0).let { view.dispatchTouchEvent(it); it.recycle() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        fun at(from: Pair<Float, Float>, to: Pair<Float, Float>, i: Int) = (from.first + (to.first - from.first) * i / steps) to (from.second + (to.second - from.second) * i / steps)
        send(0, MotionEvent.ACTION_DOWN, a)
        send(10, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b)
        for (i in 1..steps) send(10 + i * 16L, MotionEvent.ACTION_MOVE, at(a, a2, i), at(b, b2, i))
        send(200, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), a2, b2)
        send(220, MotionEvent.ACTION_UP, a2)
        settle()
    }

    @Test
    fun twoFingersSpreadAndTurnedZoomAndRotateTheCanvasAndTheSmudgeAndOpacityToolsSetTheBrush() {
        open()
        val scale = renderer.currentScale
        twoFingers(200f to 400f, 400f to 400f, 150f to 350f, 450f to 500f)
        assertTrue("${renderer.currentScale} > $scale", renderer.currentScale > scale * 1.2f)
        assertTrue(renderer.rotate != 0f)
        // no stroke was drawn by the two fingers
        assertFalse(vm.onTouchCanvasHelper.hasDrawn())
        PanelTabSelectionHandler(vm)(BrushToolState.Tool.SMUDGE, true)
        assertTrue(vm.brushesHelper.isSmudge)
        vm.setSmudgeStrength(0.5f)
        assertEquals(0.8f, vm.brushesHelper.smudgeStrength, 0.0001f)
        vm.setBrushTransparency(0.4f)
        assertEquals(0.4f, vm.brushesHelper.currentBrush.value!!.intensity, 0.0001f)
    }

    @Test
    fun aBrokenBrushFileIsRefusedAndASaveEndsOnceTheRendererHasTakenItsSnapshot() {
        open()
        val brushes = vm.brushesHelper.brushesAll.size
        val broken = onMain { vm.importBrush("not a zip".byteInputStream(), "broken.sketcharbrush") }
        assertTrue(broken.isFailure)
        assertEquals(brushes, vm.brushesHelper.brushesAll.size)
        // the save waits for the renderer's snapshot, and the screen is not left saving
        var saved = false
        vm.saveProject { saved = true }
        assertTrue(vm.saveLoadProjectHelper.isSaving)
        waitFor { saved.takeIf { it } }
        assertFalse(vm.saveLoadProjectHelper.isSaving)
    }

    /** Points every 1/30 of the way along the straight lines through [corners]. */
    private fun outline(vararg corners: Pair<Float, Float>) = corners.toList().zipWithNext()
        .flatMap { (a, b) -> (0 until 30).map { i -> (a.first + (b.first - a.first) * i / 30) to (a.second + (b.second - a.second) * i / 30) } } + corners.last()

    /** A finger traced through [path] on the window, the Compose layers over the canvas, one event a frame. */
    private fun trace(path: List<Pair<Float, Float>>, beforeUp: () -> Unit = {}) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, p: Pair<Float, Float>) {
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.first, p.second, 0).let { activity.window.decorView.dispatchTouchEvent(it); it.recycle() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, path.first())
        path.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        beforeUp()
        send(MotionEvent.ACTION_UP, path.last())
        settle()
    }

    @Test
    fun theLassoToolSelectsTheTracedOutlineMasksItInTexturePixelsAndCutsItFromTheLayer() {
        open()
        // the lasso of the instruments panel
        PanelTabSelectionHandler(vm)(BrushToolState.Tool.LASSO, true)
        settle()
        assertEquals(SelectionPhase.READY_TO_SELECT, vm.addImageState.value.selectionState)
        trace(outline(100f to 150f, 220f to 150f, 220f to 300f, 100f to 300f, 100f to 160f))
        val state = vm.addImageState.value
        assertEquals(SelectionKind.LASSO, state.isLayer)
        assertEquals(SelectionPhase.SELECTED, state.selectionState)
        // the outline follows the finger and is closed
        val outline = state.selectionPoints!!
        assertEquals(outline.first(), outline.last())
        val bounds = listOf(outline.minOf { it.x }, outline.maxOf { it.x }, outline.minOf { it.y }, outline.maxOf { it.y })
        listOf(100f, 220f, 150f, 300f).zip(bounds).forEach { (finger, got) -> assertEquals(finger, got, 5f) }
        // the selection and the renderer's mask hold it in texture pixels
        val texture = state.selectionImageCoord!!
        assertEquals(outline.size, texture.size)
        val (tx, ty) = vm.surfaceViewHelper.mapToSurface(outline[5].x, outline[5].y)
        assertEquals(tx.toDouble(), texture[5].x, 0.5)
        assertEquals(ty.toDouble(), texture[5].y, 0.5)
        val mask = renderer.maskVertices!!
        assertEquals(texture.size * 2, mask.size)
        assertEquals(texture[5].x / renderer.textureWidth * 2 - 1, mask[10].toDouble(), 1e-3)
        assertTrue(renderer.lassoMode)
        // the renderer's read of the layer (a GL read: handed in as the event it sends) is cut along the outline
        val layer = cut()
        val rect = vm.addImageState.value.imageRect!!
        assertEquals(texture.minOf { it.x }, rect.x.toDouble(), 1.0)
        assertEquals(texture.maxOf { it.y }, (rect.y + rect.height).toDouble(), 1.0)
        assertEquals(255.0, layer.get(texture.map { it.y }.average().toInt(), texture.map { it.x }.average().toInt())[3], 0.0)
        assertEquals(0.0, layer.get(5, 5)[3], 0.0)
        assertEquals(SelectionPhase.SELECTED, vm.addImageState.value.selectionState)
    }

    /** The lasso's menu, open with the lasso ready to select, and a choice of one of its four shapes. */
    private fun chooseLassoShape(name: String) {
        open()
        PanelTabSelectionHandler(vm)(BrushToolState.Tool.LASSO, true)
        settle()
        fun shape(name: String) = nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "canvas_lasso_shape_$name" }
        shape("free"); shape("oval")
        shape(name).config[SemanticsActions.OnClick].action!!.invoke().also { settle() }
    }

    @Test
    fun theLassoMenusWandStartsItsFillWhereTheCanvasIsTapped() {
        // a tap on the canvas starts its flood fill there (the fill reads the layer by GL: its loading flag is what shows here)
        chooseLassoShape("wand")
        assertEquals(SelectionShape.WAND, vm.addImageState.value.lassoShape)
        val loading = mutableListOf<Boolean>()
        // immediate: the flag is true only while the fill runs, so the watch takes each value as it is set
        val watch = CoroutineScope(Dispatchers.Main.immediate).launch { vm.magicWandHelper.loadingState.collect { loading += it } }
        trace(listOf(100f to 150f))
        watch.cancel()
        assertTrue(true in loading)
    }

    @Test
    fun theLassoMenusRectangleSpansTheDragsEnds() {
        // a drag selects the rectangle with the drag's ends as opposite corners (apart from the wand's test, whose fill ends at its own pace)
        chooseLassoShape("rect")
        assertEquals(SelectionShape.RECT, vm.addImageState.value.lassoShape)
        trace(listOf(100f to 150f, 160f to 225f, 220f to 300f))
        val corners = vm.addImageState.value.selectionPoints!!.map { it.x.roundToInt() to it.y.roundToInt() }
        assertEquals(setOf(100 to 150, 220 to 150, 220 to 300, 100 to 300), corners.toSet())
    }

    /** The renderer's read of the current layer (a GL read), handed in as the event it sends. */
    private fun cut() = Mat(renderer.textureHeight, renderer.textureWidth, CvType.CV_8UC4, Scalar(0.0, 0.0, 255.0, 255.0)).also {
        onMain { vm.brushEventFlow.emit(ViewEffect.LayerTexture(it, renderer.textureWidth, renderer.textureHeight)) }
        settle()
    }

    /** The lasso traces a rectangle and the renderer's read of the layer cuts it: the selection's outline. */
    private fun cutRectangle(): List<androidx.compose.ui.geometry.Offset> {
        open()
        PanelTabSelectionHandler(vm)(BrushToolState.Tool.LASSO, true)
        settle()
        trace(outline(100f to 150f, 220f to 150f, 220f to 300f, 100f to 300f, 100f to 160f))
        cut()
        return vm.addImageState.value.selectionPoints!!
    }

    @Test
    fun aDragInsideTheCutLassoSelectionMovesItByTheDragAndATapAwayEndsTheMove() {
        val outline = cutRectangle()
        // inside the selection, off its handles and off the instruments column (which takes the touches over it)
        trace(listOf(115f to 190f, 95f to 205f, 75f to 220f)) {
            assertEquals(SelectionPhase.MOVING, vm.addImageState.value.selectionState)
        }
        assertEquals(SelectionPhase.SELECTED, vm.addImageState.value.selectionState)
        val m = FloatArray(9).also { renderer.selectionTransform!!.getValues(it) }
        assertEquals(-40f, m[android.graphics.Matrix.MTRANS_X], 0.5f)
        assertEquals(30f, m[android.graphics.Matrix.MTRANS_Y], 0.5f)
        vm.transformSelectionPoints()!!.zip(outline).forEach { (moved, was) ->
            assertEquals(was.x - 40f, moved.x, 0.5f)
            assertEquals(was.y + 30f, moved.y, 0.5f)
        }
        // a tap away from it ends the move: the selection goes to the renderer to be drawn in, the lasso starts anew
        trace(listOf(40f to 420f))
        assertEquals(SelectionPhase.READY_TO_SELECT, vm.addImageState.value.selectionState)
        assertEquals(null, vm.addImageState.value.selectionPoints)
        assertFalse(renderer.lassoMode)
        assertEquals(null, renderer.selectionTransform)
    }

    @Test
    fun aSideHandleOfTheCutLassoSelectionStretchesItAndTwoFingersInsideItTurnAndScaleIt() {
        val outline = cutRectangle()
        val right = outline.maxOf { it.x }
        // the handle of its left side dragged 40 px out: that side goes out by the drag over the screen's width
        trace(listOf(100f to 225f, 80f to 225f, 60f to 225f))
        val s = FloatArray(9).also { renderer.selectionTransform!!.getValues(it) }[android.graphics.Matrix.MSCALE_X]
        assertEquals(340f / 320 * 340f / 320, s, 0.005f)
        vm.transformSelectionPoints()!!.zip(outline).forEach { (got, was) ->
            assertEquals(right - (right - was.x) * s, got.x, 0.5f)
            assertEquals(was.y, got.y, 0.5f)
        }
        // two fingers inside it, off the handles, turned 30° and spread to 1.5 times about their middle (120, 225)
        twoFingers(120f to 175f, 120f to 275f, 157.5f to 160.05f, 82.5f to 289.95f, activity.window.decorView, 1)
        val m = FloatArray(9).also { renderer.selectionTransform!!.getValues(it) }
        assertEquals(30.0, Math.toDegrees(kotlin.math.atan2(-m[1], m[4]).toDouble()), 0.5)
        assertEquals(1.5f, kotlin.math.hypot(m[1], m[4]), 0.01f)
        // that middle stayed under the fingers, and a drag inside it moves it on by the drag, not by the drag times the zoom
        trace(listOf(110f to 260f, 90f to 260f, 70f to 260f))
        val middle = floatArrayOf(right - (right - 120f) / s, 225f).also { renderer.selectionTransform!!.mapPoints(it) }
        assertEquals(80f, middle[0], 0.5f)
        assertEquals(225f, middle[1], 0.5f)
    }

    @Test
    fun theBucketTakesTheCanvasTouchesInsteadOfStrokesUntilAnotherToolIsChosen() {
        open()
        val tools = PanelTabSelectionHandler(vm)
        tools(BrushToolState.Tool.BUCKET, true)
        swipe(60f, 260f, 200f)
        assertEquals(null, vm.onTouchCanvasHelper.drawingServiceHelper.getStrokeSnapshot())
        tools(BrushToolState.Tool.BRUSHES, true)
        swipe(60f, 260f, 300f)
        assertTrue(vm.onTouchCanvasHelper.drawingServiceHelper.getStrokeSnapshot() != null)
    }

    /** Layers of the given visibility from the bottom, the top one selected, as the project's loading hands them to the canvas. */
    private fun loadLayers(vararg visible: Boolean) {
        vm.saveLoadProjectHelper.updateLayes(ArrayList(visible.mapIndexed { i, v ->
            gartevo.sketchar.base.LayerStateExt(i, i, i == visible.lastIndex, v, 0.5f, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888))
        }))
        settle()
    }

    @Test
    fun theLayerMenusMergeJoinsTheLayerWithTheOneBelowUnlessThatOneIsHidden() {
        open()
        loadLayers(false, true)
        // the layer menu's merge
        vm.showPrevLayerHiddenAlert()
        settle()
        assertEquals(BrushAlertType.PREV_LAYER_IS_HIDDEN, vm.brushAlertPopupState.value.type)
        assertEquals(2, vm.layersState.value.size)
        vm.dismissBrushAlert()
        loadLayers(true, true)
        val (lower, upper) = vm.layersState.value
        vm.showPrevLayerHiddenAlert()
        settle()
        assertFalse(vm.brushAlertPopupState.value.visibility)
        // one layer in the lower one's place, a new id, both opacities drawn into it, and drawn on
        val merged = vm.layersState.value.single()
        assertEquals(upper.id + 1, merged.id)
        assertEquals(lower.position, merged.position)
        assertEquals(1f, merged.alpha, 0f)
        assertEquals(merged.id, vm.currentLayer.value.id)
    }

    @Test
    fun theSettingsMenusGridSwitchTurnsTheCanvasGridOnAndTheCanvasKeepsItWhenClosed() {
        open()
        click("Settings", icon = true)
        // the menu's kit switches: time-lapse, annotations, grid
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val grid = views(activity.window.decorView).filterIsInstance<SwitchCompat>()[2]
        assertFalse(grid.isChecked)
        grid.performClick()
        settle()
        assertTrue(vm.settingsHelper.settingsState.value.grid)
        assertTrue(renderer.isGridOn)
        // leaving the canvas stores it for the next one
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) }
        assertTrue(Hawk.get("brush_setting_grid", false))
    }

    @Test
    fun aGrowthPlanStepOpensItsCanvasWithTheBrushLibrary() {
        val step = start(BrushGrowthPlanActivity::class.java) { putExtra("extra_growthplan_code", 3) }
        settle()
        assertTrue(findSurface(step.get().window.decorView) != null)
        assertTrue(step.get().viewModel.isBrushLibraryReady())
    }
}

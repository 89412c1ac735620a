package gartevo.sketchar.pictureedit.style

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.brush.BrushComposeActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.purchase.PaywallActivity
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.DrawingStartBuilder.DrawingMode
import gartevo.sketchar.base.buildDrawingStartBlock
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.sketcher.sketchify.SketchStage
import gartevo.sketchar.sketcher.sketchify.SketchFace
import gartevo.sketchar.sketcher.sketchify.SketchPainter
import gartevo.sketchar.sketcher.sketchify.SketchResult
import gartevo.sketchar.pictureedit.crop.SketchCrop
import android.graphics.RectF
import gartevo.sketchar.sketcher.sketchify.SketchStep
import android.graphics.Canvas
import android.graphics.Paint
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/**
 * Sketchify (the hub's style sheet over SketchifyViewModel and SketchifyEngine, from the app's Hilt graph): a photo,
 * the styles this host can render, then the drawing. The simple, pencil and colour looks come from the GPU sketch
 * renderer (not in the tree: SketchRenderer offers none), the lesson's steps from the sketchify-lesson native library
 * (not in the tree), its faces from ML Kit (unavailable): here the photo itself and, in a debug build, the colouring
 * page (ColoringEngine on OpenCV) are the styles offered; a lesson's steps are written as its drawing reads them.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SketchifyTest {

    /** The drawing start that the sheet's Draw and Learn buttons hand [builder] to, run as the hub runs it. */
    private fun start(builder: DrawingStartBuilder, activity: Activity): Pair<android.os.Bundle, DrawingMode> {
        val build = GlobalScope.async(Dispatchers.IO) { buildDrawingStartBlock(builder, activity, null, {}, { true }) }
        until("the drawing start") { build.isCompleted }
        return runBlocking { build.await()!! }
    }

    /** The Compose roots of the hub's window and of its sheets (each sheet a dialog window), the sheets first. */
    private fun roots(hub: Activity): List<RootForTest> {
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { roots((v as ViewGroup).getChildAt(it)) }
        return (ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + hub.window.decorView).flatMap { roots(it) }
    }

    private fun nodes(root: RootForTest): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(hub: Activity) = roots(hub).flatMap { nodes(it) }.flatMap { it.texts() }

    /** Taps the smallest clickable node over [text] (the hub's card has its click area beside its label). */
    private fun tapOver(hub: Activity, text: String) {
        val nodes = roots(hub).map { nodes(it) }.first { root -> root.any { text in it.texts() } }
        val label = nodes.first { text in it.texts() }.boundsInRoot.center
        nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.contains(label) }
            .minBy { it.boundsInRoot.width * it.boundsInRoot.height }.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPhotoForTheSelfieLessonOpensTheStyleSheetWhoseStyleIsDrawnOnScreenWithPro() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000) // free storage
        val hub = launch(HubActivityV2::class.java).also { settle(3) }
        tapOver(hub, "TRY IT")
        tapOver(hub, "Choose from gallery")
        // The picker's answer: a portrait (a skin-coloured disc on blue), as a content Uri.
        val photo = File(app.cacheDir, "picked/selfie.png").apply { parentFile!!.mkdirs() }
        val picture = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        Canvas(picture).drawCircle(300f, 400f, 200f, Paint().apply { color = Color.rgb(230, 190, 160) })
        photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(app, "${app.packageName}.provider", photo)
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        until("the style sheet") { listOf("Original", "On paper", "On screen").all { it in texts(hub) } }
        // ML Kit's stand-in finds no face: no lesson is offered.
        assertFalse("Lesson" in texts(hub))
        tapOver(hub, "Original")
        // Drawing a photo takes pro: unpaid, the paywall; paid (set here, in the test), the photo on the canvas.
        tapOver(hub, "On screen")
        assertEquals(PaywallActivity::class.java.name, shadowOf(hub).nextStartedActivity?.component?.className)
        try {
            NavigationHelper.boughtState.value = true
            settle(1)
            tapOver(hub, "On screen")
            var canvas: Intent? = null
            until("the canvas") { shadowOf(hub).nextStartedActivity?.also { canvas = it } != null }
            assertEquals(BrushComposeActivity::class.java.name, canvas!!.component?.className)
            val template = BitmapFactory.decodeFile(File(app.cacheDir, "sketchify_template.png").path)
            assertEquals(listOf(600, 800), listOf(template.width, template.height))
        } finally {
            NavigationHelper.boughtState.value = false
        }
    }

    @Test
    fun aPhotoIsOfferedTheStylesThisHostRendersAndTracedInAr() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000) // free storage
        val photo = File(app.cacheDir, "picked.jpg")
        photo.outputStream().use {
            Bitmap.createBitmap(2400, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val model = viewModel(SketchifyViewModel::class.java)
        model.loadUri(Uri.fromFile(photo), PictureStyle.ORIGINAL)
        until("the photo") { !model.state.value.loading && model.state.value.preview != null }
        val state = model.state.value
        assertEquals(2400, state.preview!!.width)
        assertTrue(PictureStyle.ORIGINAL in state.styles)
        for (style in listOf(PictureStyle.SIMPLE, PictureStyle.PENCIL, PictureStyle.COLOR, PictureStyle.LESSON)) {
            assertFalse("$style", style in state.styles)
        }
        // A style this host can't render is not taken.
        model.selectStyle(PictureStyle.PENCIL)
        assertEquals(PictureStyle.ORIGINAL, model.state.value.selected)

        // Learn: the photo, at most 1600 on its longer side, is traced over the camera.
        val builder = runBlocking { model.prepareDraw(false) }!!
        assertFalse(model.state.value.preparing)
        val (bundle, mode) = start(builder, launcher())
        assertEquals(DrawingMode.AR, mode)
        assertEquals("upload", builder.from)
        val template = BitmapFactory.decodeFile(File(app.cacheDir, "template.png").path)
        assertEquals(listOf(1600, 800), listOf(template.width, template.height))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A photo of [width] x 1200 picked for the sheet: a blue field with a dark disc; the view model with it loaded. */
    private fun picked(width: Int = 2400): SketchifyViewModel {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000) // free storage
        val photo = File(app.cacheDir, "picked.jpg")
        val picture = Bitmap.createBitmap(width, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        Canvas(picture).drawCircle(width / 2f, 600f, 400f, Paint().apply { color = Color.rgb(40, 20, 10) })
        photo.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val model = viewModel(SketchifyViewModel::class.java)
        model.loadUri(Uri.fromFile(photo), PictureStyle.ORIGINAL)
        until("the photo") { !model.state.value.loading && model.state.value.preview != null }
        return model
    }

    @Test
    fun theColouringPageOfADebugBuildIsNumberedAndColouredOnScreen() {
        BaseApplication.DEBUG = true // a debug build offers the colouring page (the next test's application sets it anew)
        val model = picked()
        assertTrue(model.state.value.styles.toString(), PictureStyle.COLORING in model.state.value.styles)
        model.selectStyle(PictureStyle.COLORING)
        until("the colouring preview") { model.state.value.preview?.let { it.width != 2400 } == true }

        val builder = runBlocking { model.prepareDraw(true) }!!
        assertEquals("zendraws", builder.from)
        val stencil = BitmapFactory.decodeFile(File(app.cacheDir, "coloring_stencil.png").path)
        val template = BitmapFactory.decodeFile(File(app.cacheDir, "coloring_template.png").path)
        assertEquals(listOf(2000, 1000), listOf(stencil.width, stencil.height))
        assertEquals(listOf(stencil.width, stencil.height), listOf(template.width, template.height))
        // The disc's outline is a line of the stencil, the middle of the field is paper.
        val edge = (0 until 40).map { stencil.getPixel(1000 - 333 + it - 20, 500) }
        assertTrue(edge.any { Color.alpha(it) > 128 && Color.red(it) < 128 })
        val (bundle, mode) = start(builder, launcher())
        assertTrue(bundle.getString("extra_zen_stencil_path")!!.endsWith("coloring_stencil.png"))
        assertTrue(bundle.getIntArray("extra_zen_palette")!!.isNotEmpty())
        assertEquals(DrawingMode.BRUSH, mode)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLessonsStepsAreWrittenWithTheirNewLinesInRedAndThePaperClear() {
        val engine = SketchifyViewModel::class.java.getDeclaredField("engine").apply { isAccessible = true }.get(viewModel(SketchifyViewModel::class.java)) as SketchifyEngine
        fun step(kind: SketchStage, vararg lines: Float) = SketchStep(kind, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            lines.toList().chunked(4).forEach { (x0, y0, x1, y1) -> Canvas(this).drawLine(x0, y0, x1, y1, Paint().apply { color = Color.BLACK; strokeWidth = 4f }) }
        }, true)
        val finished = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val holder = runBlocking {
            LocalLessonWorker(engine, listOf(step(SketchStage.SILHOUETTE, 50f, 0f, 50f, 100f),
                step(SketchStage.DETAILS, 50f, 0f, 50f, 100f, 0f, 50f, 200f, 50f), step(SketchStage.FINISH, 50f, 0f, 50f, 100f)), finished).run()
        }
        assertEquals(listOf(SketchStage.SILHOUETTE, SketchStage.DETAILS, SketchStage.FINISH), holder.kinds)
        assertEquals(listOf(1018, 1018, 1047), holder.steps.map { it.instrument })
        val (first, second, last) = holder.steps.map { BitmapFactory.decodeFile(it.pathLocal) }
        assertEquals(Color.rgb(0x21, 0x44, 0xFF), first.getPixel(50, 20) or 0xff000000.toInt()) // a line of the first step: blue
        assertEquals(0, Color.alpha(first.getPixel(150, 20))) // paper
        assertEquals(Color.RED, second.getPixel(150, 50)) // the line this step adds: red
        assertEquals(Color.rgb(0x21, 0x44, 0xFF), second.getPixel(50, 20) or 0xff000000.toInt()) // the earlier one stays blue
        assertTrue(Color.alpha(last.getPixel(50, 20)) > 200 && Color.alpha(last.getPixel(150, 20)) == 0) // the finish: ink kept, white clear
        assertEquals(Color.RED, BitmapFactory.decodeFile(holder.originalPath).getPixel(10, 10))
    }

    @Test
    fun aLessonFromAPhotoEndsWithoutStepsWhenNoFaceIsFoundAndTheLessonLibraryIsAbsent() {
        val model = viewModel(SketchifyViewModel::class.java)
        val engine = SketchifyViewModel::class.java.getDeclaredField("engine").apply { isAccessible = true }.get(model) as SketchifyEngine
        val photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(photo).drawCircle(400f, 300f, 150f, Paint().apply { color = Color.rgb(200, 160, 130) })
        // The face step: ML Kit's detector (not on this host) fails, which the analysis takes as no face.
        assertTrue(runBlocking { engine.detectFaces(photo) }!!.faces.isEmpty())
        // The lesson as a kept project rebuilds it (OpenProjectHelper): no face, and no looks from the GPU renderer: none.
        assertNull(runBlocking { engine.processImage(photo, SketchCrop.WHOLE, PictureStyle.LESSON, 0, 0.5f) })
        // The steps builder itself, for a photo and for a portrait: libsketchify-lesson is not on this host, no steps.
        val builder = SketchifyEngine::class.java.getDeclaredField("lessonBuilder").apply { isAccessible = true }.get(engine) as SketchPainter
        val looks = SketchResult(photo, photo, null, null)
        assertNull(runBlocking { builder.render(looks) })
        assertNull(runBlocking { builder.renderFace(looks, SketchFace(RectF(300f, 150f, 500f, 450f), emptyMap(), 0f, 0f, 0f, 1f)) })
    }
}

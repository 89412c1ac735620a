package gartevo.sketchar.pictureedit.style

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.DrawingStartBuilder.DrawingMode
import gartevo.sketchar.base.buildDrawingStartBlock
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * renderer (not in the tree: SketchRenderer offers none), the colouring page and the lesson's step images from
 * OpenCV's native library, the lesson's faces from ML Kit (unavailable): here the photo itself is the style offered.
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
}

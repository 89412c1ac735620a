package gartevo.sketchar.pictureedit

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.media.FaceDetector
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.app.Activity
import android.widget.TextView
import androidx.core.content.FileProvider
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import kotlin.jvm.internal.Ref
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.purchase.PaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Picture edit (PictureEditActivity) as the sketch library and the photo picker open it: a sketch of a locked section
 * is drawn only with pro, one of a free section is saved as the template of its lines; a photo is sketched in the
 * tones its lines and fill sliders set (OpenCV: the tests' host build, see StartApplication).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureEditTest {

    /** A sketch of the library in a section that is [locked] or not, as the sketch sync stores them; its id. */
    private fun sketch(id: Long, section: Long, locked: Boolean): Long {
        val db = DatabaseHelper.getInstance(app).writableDatabase
        db.insertWithOnConflict("sections", null, ContentValues().apply {
            put("_id", section); put("locked", if (locked) 1 else 0); put("position", section); put("enable", 1)
        }, SQLiteDatabase.CONFLICT_REPLACE)
        db.insertWithOnConflict("files", null, ContentValues().apply {
            put("_id", id); put("section_id", section); put("position", 1)
        }, SQLiteDatabase.CONFLICT_REPLACE)
        return id
    }

    private fun open(sketchId: Long): PictureEditActivity {
        val file = File(app.filesDir, "sketch-$sketchId.png")
        val picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        Canvas(picture).drawRect(100f, 50f, 200f, 150f, Paint().apply { color = Color.BLACK; style = Paint.Style.STROKE; strokeWidth = 6f })
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val library = launcher()
        PictureEditActivity.start(library, file.path, sketchId)
        return started(library, PictureEditActivity::class.java)
    }

    /** The hub's gallery (the imagebased link's action), answered as the system picker does (a content Uri): the edit screen it opens. */
    private fun picked(): PictureEditActivity {
        val hub = launch(HubActivityV2::class.java).also { settle(3) }
        hub.navigationActions.openGallery()
        val picked = File(app.cacheDir, "picked/photo.png").apply { parentFile!!.mkdirs() }
        picked.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY); Canvas(this).drawRect(100f, 50f, 200f, 150f, Paint()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(app, "${app.packageName}.provider", picked)
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        return started(hub, PictureEditActivity::class.java)
    }

    @Test
    fun aPickedPhotoShowsBetweenTheTopBarAndItsLabelledToolsAndDrawButtons() {
        val edit = picked()
        val b = edit.binding
        until("the sketch shown") { (b.imageContainer.drawable as? BitmapDrawable)?.bitmap != null }
        // The picture fills the space between the top bar and the tools, and is seen: its middle, the black square, dark.
        assertEquals(listOf(b.header.bottom, b.aiportraitButtonsScrollview.top), listOf(b.imageContainer.top, b.imageContainer.bottom))
        assertTrue(b.imageContainer.height > b.root.height / 3)
        val shot = Bitmap.createBitmap(b.root.width, b.root.height, Bitmap.Config.ARGB_8888).also { b.root.draw(Canvas(it)) }
        assertTrue(Color.red(shot.getPixel(b.imageContainer.width / 2, (b.imageContainer.top + b.imageContainer.bottom) / 2)) < 100)
        assertEquals(listOf("On paper", "On screen", "Intensity", "Original", "Flip", "Crop"),
            listOf(b.drawArText, b.drawScreen, b.aiPortraitOriginalText, b.aiPortraitGlineText, b.aiPortraitFinText, b.aiPortraitAnimeText)
                .map { it.takeIf { v -> v.isShown }?.text.toString() })
        // The intensity panel's sliders, each with its label.
        settle(1)
        b.editIntensityButton.performClick()
        assertTrue(b.pictureeditIntensity.root.isShown)
        assertEquals(listOf("Lines", "Fill"), listOf(R.id.lines_seekbar_title, R.id.fill_seekbar_title).map { edit.findViewById<TextView>(it)!!.text.toString() })
    }

    @Test
    fun aPickedPhotoStillShowsWhenTheScreenTurnsBeforeItHasLoaded() {
        val hub = launch(HubActivityV2::class.java).also { settle(3) }
        hub.navigationActions.openGallery()
        val picked = File(app.cacheDir, "picked/photo.png").apply { parentFile!!.mkdirs() }
        picked.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(app, "${app.packageName}.provider", picked)
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        val intent = shadowOf(hub).nextStartedActivity
        val screen = Robolectric.buildActivity(PictureEditActivity::class.java, intent).setup()
        // Turned at once: the photo is still loading, so the screen has no crop frame to keep yet.
        assertNull(screen.get().getCropView()!!.mCropRectObject)
        val state = Bundle().also { screen.saveInstanceState(it).pause().stop().destroy() }
        val b = Robolectric.buildActivity(PictureEditActivity::class.java, intent).setup(state).get().binding
        until("the sketch shown") { (b.imageContainer.drawable as? BitmapDrawable)?.bitmap != null }
        // The whole photo, its frame's edges at whole pixels.
        assertTrue((b.imageContainer.drawable as BitmapDrawable).bitmap.let { it.width >= 299 && it.height >= 199 })
    }

    @Test
    fun theTopBarsArrowClosesTheScreen() {
        val edit = picked()
        settle(1)
        // a finger's tap at the arrow's centre on the window
        val arrow = edit.binding.backButton
        val at = IntArray(2).also { arrow.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) edit.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(down, down, action, at[0] + arrow.width / 2f, at[1] + arrow.height / 2f, 0))
        until("the screen closed") { edit.isFinishing }
    }

    @Test
    fun aSketchOfALockedSectionIsDrawnOnlyWithPro() {
        // The section ids differ from the sketch ids, as on the server.
        sketch(12, section = 2, locked = false)
        val locked = open(sketch(7, section = 3, locked = true))
        assertFalse(locked.isFree())
        assertEquals(PictureEditActivity.EditType.SKETCH, locked.getEditType())

        settle(1) // the screen's buttons take a click half a second after the last one
        locked.binding.drawScreen.performClick()
        val paywall = shadowOf(locked).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, paywall.component?.className)

        assertTrue(open(12).isFree())
    }

    private fun pixels(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

    @Test
    fun aPhotoIsSketchedAndItsLinesChangeTheSketch() {
        val photo = File(app.filesDir, "photo.png")
        val picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(picture).apply {
            drawRect(60f, 40f, 140f, 160f, Paint().apply { color = Color.DKGRAY })
            drawRect(180f, 40f, 260f, 160f, Paint().apply { color = Color.rgb(120, 120, 120) })
        }
        photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val library = launcher()
        PictureEditActivity.startSketch(library, photo.path)
        val edit = started(library, PictureEditActivity::class.java)
        // The sketch's bitmap is made first and filled after, on a worker thread: wait for its paper's tone.
        until("the sketch") { edit.getSketchifyImage()?.takeUnless { it.isRecycled }?.let { Color.red(it.getPixel(20, 20)) == 192 } == true }
        val first = pixels(edit.getSketchifyImage()!!)
        // Each tone takes its texture (the app's dark, medium and light ones are plain grays): the dark square, the
        // lighter one and the paper.
        fun tone(pixels: IntArray, x: Int, y: Int) = Color.red(pixels[y * 300 + x])
        assertEquals(listOf(64, 128, 192), listOf(tone(first, 100, 100), tone(first, 220, 100), tone(first, 20, 20)))
        fun changed() = edit.getSketchifyImage()?.takeUnless { it.isRecycled }?.let { !pixels(it).contentEquals(first) } == true

        // More lines: the lighter square's tone falls below the dark threshold and takes the dark texture.
        edit.binding.pictureeditIntensity.linesSeekbar.progress = 100
        assertEquals(53, edit.linesThresh)
        until("the sketch with more lines") { changed() }
        assertEquals(64, tone(pixels(edit.getSketchifyImage()!!), 220, 100))
        edit.binding.pictureeditIntensity.fillSeekbar.progress = 100
        assertEquals(80, edit.fillThresh)
    }

    @Test
    fun aFreeSketchIsSavedAsTheTemplateOfItsLines() {
        val edit = open(sketch(12, section = 2, locked = false))
        settle(1)
        edit.binding.drawScreen.performClick()
        settle(2)
        // The store's answer (Play's billing service is not on this host, whose client reports a failed set-up): nothing bought.
        PictureEditPaywallListener(edit, true).onLoaded(false)
        val template = File(app.cacheDir, "template.png")
        until("the template") { template.exists() && edit.getResultPath() == template.path }
        val lines = BitmapFactory.decodeFile(template.path)
        assertEquals(listOf(300, 200), listOf(lines.width, lines.height))
        // The rectangle's outline is a line, the paper around it is left clear.
        assertTrue(Color.alpha(lines.getPixel(100, 100)) > 128)
        assertEquals(0, Color.alpha(lines.getPixel(20, 20)))
    }

    /** A photo for an AI portrait (300 x 200, white, a black disc at 200,100 for the face), opened as the camera opens it. */
    private fun portrait(): PictureEditActivity {
        val photo = File(app.filesDir, "portrait.png")
        val picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(picture).drawCircle(200f, 100f, 40f, Paint().apply { color = Color.BLACK })
        photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val camera = launcher()
        PictureEditActivity.start(camera, photo.path)
        return started(camera, PictureEditActivity::class.java)
    }

    @Test
    fun anAiPortraitWithoutAFaceShowsTheNotFoundScreen() {
        val edit = portrait()
        assertEquals(PictureEditActivity.EditType.AIPORTRAIT, edit.getEditType())
        // The brush model (brush_v1002_03-85_G.tflite) is not in the assets: it fails to load and the screen asks yes/retry.
        settle(1)
        assertEquals(View.VISIBLE, edit.binding.aiPortraitSuccess.visibility)
        // "Yes" goes on to the face, looked for in the photo (Robolectric's FaceDetector finds none).
        edit.binding.aiPortraitSuccess.performClick()
        until("the face search") { edit.isNotFound() }
        assertNull(edit.getAIImageFace())
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE),
            listOf(edit.binding.aiportraitNotfoundText, edit.binding.aiportraitShare, edit.binding.aiPortraitSuccess).map { it.visibility })
        // Without a face no model is loaded: the yes/retry buttons stay hidden.
        settle(1)
        edit.binding.aiportraitButtonModel1.performClick()
        settle(1)
        assertEquals(View.INVISIBLE, edit.binding.aiPortraitSuccess.visibility)
    }

    /** A face as android.media.FaceDetector reports it: the eyes' mid-point and distance, a confidence of 0.9. */
    private fun face(x: Float, y: Float, eyes: Float): FaceDetector.Face {
        val type = FaceDetector.Face::class.java
        val face = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        mapOf("mConfidence" to 0.9f, "mMidPointX" to x, "mMidPointY" to y, "mEyesDist" to eyes)
            .forEach { (field, value) -> type.getDeclaredField(field).apply { isAccessible = true }.setFloat(face, value) }
        return face
    }

    @Test
    fun aFoundFaceIsCroppedForTheModelsAndItsButtonThenBlurredContrastedAndBrightened() {
        val edit = portrait()
        settle(1)
        val photo = BitmapFactory.decodeFile(File(app.filesDir, "portrait.png").path)
        // The detector's answer as the face step hands it on (this host's detector finds no face).
        FaceDetectedHandler(edit, Ref.ObjectRef<Bitmap?>().apply { element = photo })(face(200f, 100f, 15f))
        assertFalse(edit.isNotFound())
        // The models' input (450 px around the face) and the square crop kept beside it (675 px).
        assertEquals(listOf(450, 450), edit.getAIImageFace()!!.let { listOf(it.width, it.height) })
        val square = File(app.filesDir, "tmpOrigOrigExt.png")
        until("the square crop") { square.exists() && BitmapFactory.decodeFile(square.path) != null }
        assertEquals(675, BitmapFactory.decodeFile(square.path).width)
        // The original's button: eight eye distances around the face.
        val button = (edit.binding.aiportraitButtonImage.drawable as BitmapDrawable).bitmap
        assertEquals(listOf(120, 120), listOf(button.width, button.height))
        assertEquals(Color.BLACK, button.getPixel(60, 60))
        assertEquals(Color.WHITE, button.getPixel(2, 2))
        // A face at the photo's corner: the square is moved inside the photo; one wider than the photo is cut to it.
        val corner = edit.cropFaceBitmapBig(face(290f, 10f, 15f), photo)!!
        assertEquals(listOf(120, 120), listOf(corner.width, corner.height))
        assertEquals(Color.BLACK, corner.getPixel(20, 100)) // the photo's 200,100
        assertEquals(200, edit.cropFaceBitmapBig(face(150f, 100f, 50f), photo)!!.width)

        // "Yes" takes the face through the models' input preps, each kept (blur, contrast, brightness), then the choice of all four.
        for (prep in listOf("tmpOrigBlur", "tmpOrigContr", "tmpOrigBr")) {
            settle(1)
            edit.binding.aiPortraitSuccess.performClick()
            until(prep) { File(app.filesDir, "$prep.png").exists() }
        }
        settle(1)
        edit.binding.aiPortraitSuccess.performClick()
        assertEquals(PictureEditActivity.PrepType.ALL, edit.getPrepType())
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(edit.binding.imageBright, edit.binding.aiPortraitRetry).map { it.visibility })
    }
}

package gartevo.sketchar.brushresult

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brushresult.data.BrushResultAction
import gartevo.sketchar.brushresult.data.MakePhotoState
import gartevo.sketchar.draw.DrawBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/**
 * The drawing result screen as the canvas opens it (BrushResultComposeActivity, its Dagger graph and action
 * collector): the finished drawing saved to the gallery and shared, both with the watermark of a user without pro,
 * drawn in AR, and closed to be kept as a draft.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrushResultScreenTest {

    @Test
    fun theDrawingIsSavedAndSharedWithTheWatermarkDrawnInArAndKeptAsADraft() {
        BaseApplication.appComponent.fileManager()
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000) // free storage
        val drawing = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "sketchar_done.png")
        drawing.outputStream().use {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        DatabaseHelper.getInstance(app).putMedia(drawing, -1, -1, -1, null, "BRPicture")
        val screen = launch(BrushResultComposeActivity::class.java,
            Intent(app, BrushResultComposeActivity::class.java).putExtra("extra_filepath", "sketchar_done.png"))
        val model = screen.viewModel
        until("the drawing") { model.uiState.value.imageResultUri != null }
        assertEquals(MakePhotoState.DONE, model.uiState.value.makePhotoState)

        // Save to photos: the drawing with the watermark in its bottom-right corner is copied into the gallery.
        model.onEvent(BrushResultAction.Retry)
        until("the gallery copy") { shadowOf(app).broadcastIntents.any { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE } }
        val row = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.uri)
        assertEquals("image/png", row.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        val saved = BitmapFactory.decodeFile(File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL, "share.png").path)
        assertEquals(600, saved.width)
        assertEquals(Color.RED, saved.getPixel(10, 10))
        assertTrue("the watermark", (300 until 600).any { x -> (200 until 400).any { y -> saved.getPixel(x, y) != Color.RED } })

        // Share: the same watermarked picture goes to the system's share sheet through the app's file provider.
        model.onEvent(BrushResultAction.Home)
        until("the share sheet") { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val shared = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("gartevo.sketchar.provider", shared.authority)
        assertTrue(shared.path!!.endsWith("share.png"))

        // Draw in AR: with the camera allowed, the AR screen opens over the drawing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        model.onEvent(BrushResultAction.Dismiss)
        val started = mutableListOf<Intent>() // the share sheet, then what the app starts for a result
        until("the AR screen") {
            generateSequence { shadowOf(screen).nextStartedActivityForResult?.intent }.forEach { started += it }
            started.any { it.component?.className == DrawBaseActivity::class.java.name }
        }
        assertEquals(600, BitmapFactory.decodeFile(File(app.cacheDir, "template.png").path).width)

        // Draft: the screen closes and tells the canvas to finish (it keeps the project).
        model.onEvent(BrushResultAction.Publish)
        until("the screen closes") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, false))
    }
}

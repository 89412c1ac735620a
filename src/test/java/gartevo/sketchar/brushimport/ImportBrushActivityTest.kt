/*
 * Opens a brush file the way another app would and checks where the real application sends it. The
 * first part expects the manifest to route the VIEW intent to ImportBrushActivity, then sends a
 * user without a purchase to PaywallActivity and installs nothing. The second part expects a
 * plain-text file to be refused: the activity finishes, shows the import-failed toast and starts
 * no screen.
 */
package gartevo.sketchar.brushimport

import android.content.Intent
import android.net.Uri
import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushFileService
import gartevo.sketchar.purchase.PaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A .sketcharbrush file opened from another app (the manifest's VIEW filter), with the real application. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImportBrushActivityTest {

    @Test
    fun aBrushFileAsksAnUnpaidUserToBuyFirstAndAnyOtherFileIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        // Only the file's existence and name matter here; its content is never read by the
        // assertions.
        val file = File(app.cacheDir, "Wet ink.sketcharbrush").apply { writeBytes(ByteArray(16)) }
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/x-sketcharbrush")
        // For an activity-alias, targetActivity holds the class it points to; otherwise name is
        // the class itself.
        val info = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(ImportBrushActivity::class.java.name, info.targetActivity ?: info.name)

        val importer = Robolectric.buildActivity(ImportBrushActivity::class.java, view).setup().get()
        val next = shadowOf(importer).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, next.component?.className)
        // nothing is installed before a purchase
        val unpacked = File(app.filesDir, BrushFileService.UNPACKED_DIR)
        // list() gives null when the unpacked folder was never made, so orEmpty() makes that case
        // pass.
        assertFalse(unpacked.list().orEmpty().any { it.contains("Wet ink") })

        // This file is never written.
        val text = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(app.cacheDir, "notes.txt")), "text/plain")
        val refused = Robolectric.buildActivity(ImportBrushActivity::class.java, text).setup().get()
        assertTrue(refused.isFinishing)
        assertEquals(app.getString(R.string.brush_editor_import_failed), ShadowToast.getTextOfLatestToast())
        // Null here means the refusal started neither the paywall nor any other screen.
        assertEquals(null, shadowOf(refused).nextStartedActivity)
    }
}

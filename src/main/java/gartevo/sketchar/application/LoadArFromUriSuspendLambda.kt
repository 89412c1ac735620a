/*
 * Builds a drawing-start request for a template content URI and asks requestCameraAccess for an
 * intent. If an intent comes back it is started; otherwise finishArStart runs.
 */
package gartevo.sketchar.application

import android.content.Intent
import android.net.Uri

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.canvas.requestCameraAccess

suspend fun BaseBaseActivity.loadArFromUri(uri: Uri) {
    // Any Exception thrown while building or requesting is logged and treated like a null intent,
    // so finishArStart still runs.
    val intent: Intent? = try {
        requestCameraAccess(
            DrawingStartBuilder(application).apply {
                setOrigin("creativehub_ar")
                setOnScreen(false)
                setTemplateContentUri(uri)
            },
            this,
            sketchARApiKotlinBase
        ) as Intent?
    } catch (e: Exception) {
        TimberLogger.logException("AR из хаба не собрался", e)
        null
    }
    if (intent != null) {
        startActivity(intent)
    } else {
        finishArStart()
    }
}

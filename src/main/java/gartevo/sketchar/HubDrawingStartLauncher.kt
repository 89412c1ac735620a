/*
 * Builds a drawing-start intent for one template URI, marked as coming from "creativehub_ar" and
 * not on screen, and starts it from the hub activity.
 */
package gartevo.sketchar

import android.net.Uri

import gartevo.sketchar.base.DrawingStartBuilder
import gartevo.sketchar.canvas.build

internal class HubDrawingStartLauncher(
    private val activity: HubActivity,
    private val uri: Uri
) {
    suspend fun launch() {
        val builder = DrawingStartBuilder(activity.application)
            .addFrom("creativehub_ar")
            .addOnScreen(false)
            .addTemplateUri(uri)
        val drawingStartIntent = builder.build(activity, activity.sketchARApiKotlin)
        // When build returns null, nothing is started.
        drawingStartIntent?.let {
            activity.startActivity(it)
        }
    }
}

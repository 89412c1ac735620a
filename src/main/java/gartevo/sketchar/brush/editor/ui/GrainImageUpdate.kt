/*
 * Settings mutation that assigns the given bitmap, possibly null, as the brush's grain image.
 */
package gartevo.sketchar.brush.editor.ui

import android.graphics.Bitmap
import gartevo.sketchar.base.zip.BrushSettings

private class GrainImageUpdate(private val bitmap: Bitmap?) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) { settings.grainImage = bitmap }
}

/*
 * Settings edit that assigns the bitmap captured at construction as the brush stamp when the edit
 * is applied.
 */
package gartevo.sketchar.brush.editor.ui

import android.graphics.Bitmap
import gartevo.sketchar.base.zip.BrushSettings

internal class SetStampImage(
    private val bitmap: Bitmap,
) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.stampImage = bitmap
    }
}

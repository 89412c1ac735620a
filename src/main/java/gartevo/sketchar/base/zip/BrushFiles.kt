/*
 * Bundles parsed brush data with its optional stamp, grain and preview bitmaps.
 */
package gartevo.sketchar.base.zip

import android.graphics.Bitmap

data class BrushFiles(
    val brushData: BrushFileData,
    val stampImage: Bitmap?,
    val grainImage: Bitmap?,
    val previewImage: Bitmap?
)

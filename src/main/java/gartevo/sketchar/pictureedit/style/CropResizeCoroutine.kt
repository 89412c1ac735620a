package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import gartevo.sketchar.pictureedit.crop.SketchCrop

// Renders the crop of [full] described by [newCrop], limited to 1600 px.
internal suspend fun cropResizeCoroutine(
    newCrop: SketchCrop,
    full: Bitmap,
): Bitmap = newCrop.renderBitmap(full, 1600)

/*
 * Primes BucketFillCache with the stencil bitmap for a canvas of the given size.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import gartevo.sketchar.base.BucketFillCache

private fun stencilDraw(
    stencilBitmap: Bitmap,
    canvasW: Int,
    canvasH: Int,
) {
    BucketFillCache.prefill(canvasW, canvasH, stencilBitmap)
}

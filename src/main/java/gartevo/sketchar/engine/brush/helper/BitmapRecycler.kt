/*
 * Function object taking a key and a bitmap; it recycles the bitmap and ignores the key.
 */
package gartevo.sketchar.engine.brush.helper

import android.graphics.Bitmap

object BitmapRecycler : (String, Bitmap) -> Unit {
    override fun invoke(t: String, u: Bitmap) {
        u.recycle()
    }
}

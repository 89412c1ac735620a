package gartevo.sketchar.navigation.content

import android.graphics.Bitmap

// Passes the copied bitmap to the ready callback.
private class BitmapReadyCallback(
    private val onBitmapReady: (Bitmap) -> Unit,
    private val copy: Bitmap
) : () -> Unit {
    /**
     * Each call delivers the same bitmap instance given at construction.
     */
    override fun invoke() = run {
        onBitmapReady(copy)
    }
}

package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

/** Clears the image shown in the crop screen. */
private class ClearCropImageAction(private val cropImage: MutableState<Bitmap?>) : () -> Unit {
    override fun invoke() {
        // Setting null is what closes the crop screen.
        cropImage.value = null
    }
}

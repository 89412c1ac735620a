package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

/** Closes the crop screen without applying a crop. */
internal class DismissCropImageAction(private val cropImage: MutableState<Bitmap?>) : () -> Unit {
    override fun invoke() {
        // Only clears the image; unlike confirm, onCropChanged is never called.
        cropImage.value = null
    }
}

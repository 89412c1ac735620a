/*
 * Captures ShowPhotoSourceDialog's visibility state and three callbacks so Compose can call it
 * again with the same arguments.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags

// Restarts ShowPhotoSourceDialog when its scope is recomposed.
internal class PhotoSourceDialogContent(private val show: State<Boolean>, private val onDismiss: () -> kotlin.Unit, private val onCamera: () -> kotlin.Unit, private val onGallery: () -> kotlin.Unit, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Sets bit 0 of the captured flags, which Compose treats as a forced recomposition; the
        // incoming changed argument is not used.
        ShowPhotoSourceDialog(show, onDismiss, onCamera, onGallery, composer, updateChangedFlags(this.changed or 1))
    }
}

/*
 * Callback for an image picker result: a null uri does nothing, and otherwise the image goes to
 * the sketchify model and the style sheet opens.
 */
package gartevo.sketchar.navigation.content

import android.net.Uri
import androidx.compose.runtime.MutableState
import gartevo.sketchar.pictureedit.style.PictureStyle
import gartevo.sketchar.pictureedit.style.SketchifyViewModel

/** Picked-image handler: passes the image to sketchify, then shows the style sheet. */
internal class PickedImageHandler(
    private val sketchify: SketchifyViewModel,
    private val showStyleSheet: MutableState<Boolean>,
    private val pendingStyle: MutableState<PictureStyle>,
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            // The style is read at pick time, so later changes to pendingStyle do not reach this
            // load.
            sketchify.loadUri(uri, pendingStyle.value)
            showStyleSheet.value = true
        }
    }
}

/*
 * Callback for a picked image URI. A null URI is ignored. Otherwise the image is loaded into the
 * sketchify view model with the style pending at that moment, and the style sheet is shown.
 */
package gartevo.sketchar.navigation.content

import android.net.Uri
import androidx.compose.runtime.MutableState
import gartevo.sketchar.pictureedit.style.PictureStyle
import gartevo.sketchar.pictureedit.style.SketchifyViewModel

internal class SketchifyUriHandler(
    private val sketchify: SketchifyViewModel,
    private val showStyleSheet: MutableState<Boolean>,
    private val pendingStyle: MutableState<PictureStyle>,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            sketchify.loadUri(uri, this.pendingStyle.value)
            showStyleSheet.value = true
        }
    }
}

/*
 * Decodes the picked image and sets it as the brush stamp only if decoding succeeded.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import android.net.Uri

internal suspend fun pickStampImage(viewModel: BrushEditorViewModel, context: Context, uri: Uri) {
    // A null bitmap ends the function and leaves the settings untouched.
    val bitmap = loadBitmapFromUri(context, uri) ?: return
    viewModel.update(SetStampImage(bitmap))
}

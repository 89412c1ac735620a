/*
 * Result callback for the image picker. A null Uri, as from a cancelled pick, is ignored.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OnImagePicked(
    private val scope: CoroutineScope,
    private val viewModel: BrushEditorViewModel,
    private val context: Context,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri != null) {
            // Loading and applying the stamp runs as a coroutine on the given scope, so this
            // callback returns at once.
            scope.launch { pickStampImage(viewModel, context, uri) }
        }
    }
}

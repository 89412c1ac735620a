/*
 * Ignores a null Uri. Otherwise it launches in the given scope, decodes the bitmap on the IO
 * dispatcher, and sends BitmapPicked back in the scope's own context. If decoding yields null,
 * nothing is sent.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private class ImagePickedHandler(
    private val scope: CoroutineScope,
    private val viewModel: BrushEditorViewModel,
    private val context: Context,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        uri?.let { scope.launch {
            val bmp = withContext(Dispatchers.IO) { LoadBitmapFromUri2(context, it) }
            bmp?.let { viewModel.update(BrushEditorEvent.BitmapPicked(it)) }
        }
        }
    }
}

/*
 * Imports a brush from a content URI. The stream is opened on the IO dispatcher and handed to the
 * view model's import under the given set title. Any outcome, whether a thrown exception or a
 * failed Result, is logged and then reported in a short toast.
 */
package gartevo.sketchar.brush.editor

import android.content.Context
import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.brush.BrushViewModel

internal class BrushImportUriCallback(
    private val scope: CoroutineScope,
    private val viewModel: BrushViewModel,
    private val context: Context,
    private val importedSetTitle: String
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // A null URI does nothing: no coroutine is launched and no toast is shown.
        if (uri != null) {
            scope.launch {
                val result = try {
                    val input = withContext(Dispatchers.IO) {
                        context.contentResolver.openInputStream(uri)
                    } ?: error("Can't open $uri")
                    input.use { viewModel.importBrush(it, importedSetTitle) }
                } catch (e: Exception) {
                    Result.failure(e)
                }
                result.onFailure {
                    ComposeHelpers.logPrefixed("import failed: ", it.message, "BrushEditorHost")
                }
                // Only a successful import opens the brushes panel, while the toast below is shown
                // in both cases.
                if (result.isSuccess) viewModel.setBrushesPanelVisible(true)
                Toast.makeText(
                    context,
                    if (result.isSuccess) R.string.brush_editor_import_done
                    else R.string.brush_editor_import_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

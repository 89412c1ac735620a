package gartevo.sketchar.brush.editor

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.brush.BrushViewModel

fun importBrushClickAction(
    viewModel: BrushViewModel,
    importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
): () -> Unit = {
    if (NavigationHelper.boughtState.value) {
        // Picker opens only when boughtState is true, limited to IMPORT_MIME_TYPES; otherwise
        // onSyncRequested is called.
        importLauncher.launch(IMPORT_MIME_TYPES)
    } else {
        viewModel.onSyncRequested()
    }
}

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
        // Picker opens only when boughtState is true, limited to getImportMimeTypes(); otherwise
        // onSyncRequested is called.
        importLauncher.launch(getImportMimeTypes())
    } else {
        viewModel.onSyncRequested()
    }
}

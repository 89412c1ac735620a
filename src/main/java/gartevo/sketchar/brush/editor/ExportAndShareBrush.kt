/*
 * Exports a brush through the view model and acts on the outcome: a file is shared, and a failure
 * shows an error toast.
 */
package gartevo.sketchar.brush.editor

import android.content.Context
import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.BrushViewModel

/**
 * Экспорт кисти и открытие системного sheet «Поделиться».
 */
internal suspend fun exportAndShare(
    viewModel: BrushViewModel,
    brush: BrushV2,
    context: Context
) {
    viewModel.exportBrush(brush)
        .onSuccess { file ->
            shareFile(context, file)
        }
        .onFailure {
            // The failure cause is dropped, and only the generic error string is shown.
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
        }
}

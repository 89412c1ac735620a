/*
 * Imports one brush from a content URI, then reports the outcome with a log line and a toast and
 * finishes the activity. The input stream comes from the activity's content resolver and goes to
 * the brush library repository's import. A stream that cannot be opened, an import that fails and
 * a thrown exception all end as the same failure result. Because it shows a toast and finishes the
 * activity, invoke must run on the main thread.
 */
package gartevo.sketchar.brushimport

import android.net.Uri
import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.base.zip.BrushV2

internal class ImportBrushCoroutine(
    private val activity: ImportBrushActivity,
    private val uri: Uri
) {
    suspend operator fun invoke() {
        val ctx = activity
        val uri = this@ImportBrushCoroutine.uri

        // importBrush already returns a Result, so runCatching yields a nested one; getOrElse
        // flattens it so that a thrown exception and a failed import are handled the same way.
        val v = runCatching<Result<BrushV2>> {
            val inp = ctx.contentResolver.openInputStream(uri)
                ?: return@runCatching Result.failure(IllegalStateException("can't open $uri"))

            inp.use {
                BrushLibraryRepository.get(ctx).importBrush(inp, null, ctx.getString(R.string.brush_set_imported))
            }
        }.getOrElse { Result.failure(it) }

        v.onSuccess {
            TimberLogger.logInfo("ImportBrush", "imported brush ${it.localId}")
        }
        v.onFailure {
            TimberLogger.logWarning("ImportBrush", "import failed for $uri: ${it.message}")
        }

        val text = if (v.isSuccess) R.string.brush_editor_import_done else R.string.brush_editor_import_failed

        Toast.makeText(ctx.applicationContext, text, Toast.LENGTH_SHORT).show()

        ctx.finish()

    }
}

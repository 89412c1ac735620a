/*
 * Body for produceState that loads the brush thumbnail on the IO dispatcher and publishes it as
 * the state value, or null if loading failed.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.zip.BrushSettings

internal suspend fun produceThumbnailState(scope: ProduceStateScope<ImageBitmap?>, settings: BrushSettings, context: Context) {
            // The assignment runs after withContext returns, back in the producer's own context.
            scope.value = withContext(Dispatchers.IO) {
                loadThumbnail(settings, context)
            }
}

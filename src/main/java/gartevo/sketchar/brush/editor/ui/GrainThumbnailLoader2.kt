/*
 * Acts as a produceState producer. It runs GrainThumbnailLoader.load for the given settings on the
 * IO dispatcher and stores the resulting bitmap, which may be null, as the state's value. Until
 * the load returns, the state keeps its initial value.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.zip.BrushSettings

internal class GrainThumbnailLoader2(
    private val settings: BrushSettings,
    private val context: Context
) : suspend (ProduceStateScope<androidx.compose.ui.graphics.ImageBitmap?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<androidx.compose.ui.graphics.ImageBitmap?>) {
        scope.value = withContext(Dispatchers.IO) {
            GrainThumbnailLoader.load(settings, context)
        }
    }
}

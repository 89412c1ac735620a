/*
 * Installs the crop gesture loop. awaitEachGesture runs cropDragHandler once per gesture and
 * starts again after each one ends, always with the same session, geometry and animation scope.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class CropPointerInputHandler(
    private val session: CropSession,
    private val dialWidth: Float,
    private val dialHeight: Float,
    private val geometry: CropGeometry,
    private val scope: CoroutineScope,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // HandleBand is converted to pixels once, using this scope's density, and reused for every
        // gesture.
        val band = HandleBand.toPx()
        awaitEachGesture {
            cropDragHandler(
                session = session,
                dialWidth = dialWidth,
                dialHeight = dialHeight,
                geometry = geometry,
                band = band,
                scope = scope,
            )
        }
    }
}

/*
 * Emits Clear, Undo and then Retry in that order, each emit suspending until the shared flow takes
 * it.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.brush.ViewEffect

internal suspend fun moveLayerImage(brushEventFlow: MutableSharedFlow<ViewEffect>) {
    brushEventFlow.emit(ViewEffect.Clear)
    brushEventFlow.emit(ViewEffect.Undo)
    brushEventFlow.emit(ViewEffect.Retry)
}

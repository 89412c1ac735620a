/*
 * Resets the selection transform to fixed default values and logs imageRect before and after. When
 * the state has no image rect, it also clears the lasso points and replaces the rect array with 16
 * zeros.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.state.AddImageState

internal fun moveTransformReset(
    state: AddImageState,
    transform: MutableState<SelectionTransform>,
    lassoPointsAfterMove: MutableState<List<Offset>>,
    rectState: MutableState<FloatArray>,
) {
    TimberLogger.logDebug(
        "trandformCheckbef",
        state.imageRect.toString()
    )

    transform.value = SelectionTransform(1f, Offset.Zero, 1f, 1f, 1f, 1f, 0f)
    //при завершении сброса трансформации в случае если закончили трансформировать изображение без выделения
    // сбрасываем рект
    if (state.imageRect == null) {
        lassoPointsAfterMove.value = arrayListOf()
        rectState.value = FloatArray(16)
    }
    TimberLogger.logDebug(
        "trandformCheckaft",
        state.imageRect.toString()
    )
}

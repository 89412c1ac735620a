/*
 * Coroutine body that converts a BrushV2 entry's server_id with toInt and asks the brushes helper
 * to select the brush with that id.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.zip.BrushV2

internal class SelectBrushCoroutine(
    private val brushViewModel: BrushViewModel,
    private val toSelect: BrushV2
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Returns the Boolean from selectBrushByServerId unchanged; the onBrushSelected callback does
     * nothing.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return brushViewModel.brushesHelper.selectBrushByServerId(
            toSelect.server_id.toInt(),
            onBrushSelected = BrushSelectedCallback2(brushViewModel)
        )
    }
}

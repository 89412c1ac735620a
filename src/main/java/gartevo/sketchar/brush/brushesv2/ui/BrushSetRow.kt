/*
 * Draws one BrushSetItem, passing the selected set as currentSet and the click callback unchanged.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.zip.BrushSet

@Composable
private fun BrushSetRow(
    brushSet: BrushSet,
    selected: BrushSet,
    function: (BrushSet) -> Unit,
) {
    BrushSetItem(
        brushSet = brushSet,
        currentSet = selected,
        function = function,
    )
}

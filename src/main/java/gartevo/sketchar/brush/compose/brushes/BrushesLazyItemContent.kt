/*
 * Renders one lazy list item. The value at brushes[index] is mapped through brushesMap to a
 * drawable for BrushIcon, and a click reports that value back through onBrushClick. The outline
 * colour comes from brushesPanelState.selectedColor.
 */
package gartevo.sketchar.brush.compose.brushes

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.state.BrushesPanelState

@Composable
fun LazyItemScope.BrushesLazyItemContent(
    index: Int,
    brushesMap: HashMap<Int, Int>,
    brushes: State<List<Int>>,
    selectedBrush: Int,
    onBrushClick: (Int) -> Unit,
    brushesPanelState: BrushesPanelState
) {
    // Only the first item gets an 18dp leading spacer.
    if (index == 0) {
        Spacer(modifier = Modifier.width(18.dp))
    }

    // A value missing from brushesMap draws no icon. An index outside brushes.value throws.
    val brushId = brushesMap[brushes.value[index]]
    if (brushId != null) {
        // Проверяем, выбрана ли эта кисть
        val isSelected = brushes.value[index] == selectedBrush
        BrushIcon(
            selected = isSelected,
            iconId = brushId,
            onClick = {
                TimberLogger.logDebug("brushespaneltest", "${brushes.value} ${index}")
                onBrushClick(brushes.value[index])
            },
            selectedColor = brushesPanelState.selectedColor,
            isHighlighted = false
        )
    }
}

package gartevo.sketchar.brush

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/**
 * Returns the first brush event emitted after the lasso polygon is applied and the lasso tool is
 * selected.
 */
internal suspend fun BrushViewModel.selectWandArea(points: List<Offset>): ViewEffect = coroutineScope {
    // Start listening before the selection is applied so the resulting effect is not missed
    val selectJob = async(start = CoroutineStart.UNDISPATCHED) {
        brushEventFlow.first()
    }
    applyLassoPath(points)
    selectLassoTool()
    selectJob.await()
}

/*
 * Shows a temporary marker for a user's stroke: it maps canvas coordinates to the screen, puts the
 * marker first and drops that user's older one, then removes it after 2.5 seconds.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.update
import gartevo.sketchar.brush.brushesv2.engine.BezierNode

suspend fun BrushViewModel.addActiveStrokeCoroutine(
    canvasX: Float,
    canvasY: Float,
    userId: Long?,
    points: List<BezierNode>
) {
    val screen = surfaceViewHelper.mapFromSurface(canvasX, canvasY)
    val ts = System.currentTimeMillis()
    val badge = BrushViewModel.ActiveStroke(userId!!, screen.first, screen.second, points, ts)
    _activeStrokes.update { current -> listOf(badge) + current.filter { it.userId != userId } }
    // Schedule removal
    kotlinx.coroutines.delay(2500)
    // Matching the timestamp too keeps a newer marker from the same user.
    _activeStrokes.update { current ->
        current.filter { it.userId != userId || it.timestamp != ts }
    }
}

/*
 * Marks each other user's character as DRAWING while they have an active stroke, and stores up to
 * eight of the stroke's points converted from canvas to screen coordinates, the last of which is
 * the pencil position. Strokes from users with no character entry are skipped, so characters must
 * already exist in the map. The fresh lastStrokeTimestamp written here is the value
 * fadeIdleCharacters measures idle time from.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.brush.BrushViewModel

/**
 * Updates character states based on active strokes from other authors.
 */
internal suspend fun updateCharacterStrokes(
    activeStrokes: List<BrushViewModel.ActiveStroke>,
    characters: SnapshotStateMap<Long, PencilCharacter>,
    currentUserId: Long,
    viewModel: BrushViewModel
) {
    // The local user's own strokes are dropped, so their character is never updated here.
    val otherStrokes = activeStrokes.filter { it.userId != currentUserId}

    for (stroke in otherStrokes) {
        val character = characters[stroke.userId] ?: continue

        // Sample at most 8 canvas-space anchor points; the last one is the pencil head
        val canvasPoints = stroke.canvasPoints
        val anchorPoints = when {
            canvasPoints.isEmpty() -> emptyList()
            canvasPoints.size <= 8 ->
                canvasPoints.map { it.anchorPoint.x to it.anchorPoint.y }

            else -> {
                // The step spreads eight indices from the first point toward the last; for
                // example, 15 points give a step of 2 and indices 0, 2, …, 14, and minOf keeps the
                // index inside the list.
                val step =
                    (canvasPoints.size - 1) / 7f
                (0 until 8).map { i ->
                    val idx = minOf((i * step).toInt(), canvasPoints.size - 1)
                    canvasPoints[idx].anchorPoint.x to canvasPoints[idx].anchorPoint.y
                }
            }
        }

        // Transform canvas points to screen coordinates via surface view
        val convert = { canvasX: Float, canvasY: Float ->
            val screen = viewModel.surfaceViewHelper.mapFromSurface(canvasX, canvasY)
            Offset(screen.first, screen.second)
        }

        val drawingPoints = anchorPoints.map { (x, y) -> convert(x, y) }
        // An empty stroke gives no points and a null pencil position, but the character is still
        // set to DRAWING.
        val headPtOffset = drawingPoints.lastOrNull()
        val pencilPos = headPtOffset?.let {
            Pair(it.x, it.y)
        }
        val drawingPointsPair = drawingPoints.map {
            Pair(it.x, it.y)
        }
        // Writing the copy back into the SnapshotStateMap records a state change that Compose
        // readers observe.
        characters[stroke.userId] = character.copy(
            state = CharacterState.DRAWING,
            lastStrokeTimestamp = System.currentTimeMillis(),
            strokeScreenPoints = drawingPointsPair,
            lastPencilScreenPos = pencilPos
        )
    }
}

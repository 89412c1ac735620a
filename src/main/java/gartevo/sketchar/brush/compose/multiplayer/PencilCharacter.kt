package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.ui.graphics.Color

/**
 * lastStrokeTimestamp defaults to 0, so characters without a recorded stroke sort last in
 * CharacterGrid.
 */
data class PencilCharacter(
    val userId: Long,
    val username: String,
    val color: Color,
    val state: CharacterState = CharacterState.IDLE,
    val lastStrokeTimestamp: Long = 0L,
    val strokeScreenPoints: List<Pair<Float, Float>> = emptyList(),
    val lastPencilScreenPos: Pair<Float, Float>? = null
) {
    /**
     * How far the stroke moved between its last two screen points, as (dx, dy); null when fewer
     * than two points are known.
     */
    fun getMoveDelta(): Pair<Float, Float>? {
        if (strokeScreenPoints.size < 2) return null
        val (fromX, fromY) = strokeScreenPoints[strokeScreenPoints.size - 2]
        val (toX, toY) = strokeScreenPoints.last()
        return Pair(toX - fromX, toY - fromY)
    }
}

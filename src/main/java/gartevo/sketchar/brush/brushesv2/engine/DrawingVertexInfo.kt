package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.RectF

/*
 * Информация о вершинах штриха
 */
data class DrawingVertexInfo(
    private val pointsCount: Int,
    val strokeBounds: RectF,
)

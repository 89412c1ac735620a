/*
 * Vertex count and bounding rectangle that accompany one batch of stroke vertices.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

import android.graphics.RectF

data class DrawingVertexInfo(
    val pointsCount: Int,
    val strokeBounds: RectF
)

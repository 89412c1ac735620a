package gartevo.sketchar.engine.brush.brushesv2.engine

import android.graphics.PointF

/**
 * By default, each instance gets its own new empty lists.
 */
data class DrawingData(
    val points: MutableList<PointF> = mutableListOf(),
    val angles: MutableList<Float> = mutableListOf(),
    val sizes: MutableList<Float> = mutableListOf(),
    val alphas: MutableList<Float> = mutableListOf()
)

/*
 * Groups mutable smudge lists of points, sizes, angles, vectors and alphas, each starting empty,
 * so callers can append to them in place.
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF

data class SmudgeData(
    val points: MutableList<PointF> = mutableListOf(),
    val sizes: MutableList<Float> = mutableListOf(),
    val angles: MutableList<Float> = mutableListOf(),
    val vectors: MutableList<PointF> = mutableListOf(),
    val alphas: MutableList<Float> = mutableListOf()
)

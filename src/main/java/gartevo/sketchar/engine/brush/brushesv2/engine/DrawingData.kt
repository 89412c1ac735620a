/*
 * Stroke data held as four lists of points, angles, sizes and alphas; plusAssign appends each list
 * of another instance onto this one's.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

import android.graphics.PointF

data class DrawingData(
    val points: MutableList<PointF> = mutableListOf(),
    val angles: MutableList<Float> = mutableListOf(),
    val sizes: MutableList<Float> = mutableListOf(),
    val alphas: MutableList<Float> = mutableListOf()
)

/**
 *  Appends all entries of [other] to this data object
 */
internal operator fun DrawingData.plusAssign(other: DrawingData) {
    points += other.points
    angles += other.angles
    sizes += other.sizes
    alphas += other.alphas
}

package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF

/*
 * Данные штриха: точки, углы, размеры и прозрачности
 */
data class DrawingData(
    val points: MutableList<PointF> = mutableListOf(),

    val angles: MutableList<Float> = mutableListOf(),
    val sizes: MutableList<Float> = mutableListOf(),
    val alphas: MutableList<Float> = mutableListOf()
)

/*
 * Geometry helpers for the drawing code: rotating offsets by an angle in degrees, fitting a point
 * set to a screen rectangle, converting between Offset lists and flat interleaved x,y float
 * arrays, even-odd point-in-polygon testing, and reading a rotation angle from an Android Matrix.
 * toFloatArray produces the flat layout that isPointInsidePolygon and toOffsetList read. No member
 * keeps state.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

object Utils {
    /**
     * Angle is in degrees and the standard rotation matrix is applied about the origin, so (1,0)
     * rotated by 90 gives about (0,1), which looks clockwise on a y-down screen.
     */
    fun Offset.rotateBy(angle: Float): Offset{
        return Offset(
            x  = (x * cos(angle * PI / 180 ) - y * sin(angle * PI / 180 ) ).toFloat(),
            y = (x * sin(angle * PI / 180 ) + y * cos(angle * PI / 180 ) ).toFloat()
        )
    }
    fun Offset.div(offset: Offset):Offset{
        return Offset(x/offset.x, y/offset.y)
    }
    /**
     * Returns this length projected onto an axis at the given angle in degrees, e.g. 10f at 60
     * gives 5f.
     */
    fun Float.rotateByAngle(angle: Float): Float {
        return (this * cos(angle * PI / 180)).toFloat()
    }

    fun List<Offset>.stretchPointsToScreen(
        screenWidth: Float,
        screenHeight: Float,
    ): List<Offset> {
        // Returning early keeps the infinite starting bounds from reaching the division below.
        if (this.isEmpty()) return emptyList()

        var minX = Float.POSITIVE_INFINITY
        var minY = Float.POSITIVE_INFINITY
        var maxX = Float.NEGATIVE_INFINITY
        var maxY = Float.NEGATIVE_INFINITY

        // Находим границы точек
        this.forEach {
            minX = min(minX, it.x)
            minY = min(minY, it.y)
            maxX = max(maxX, it.x)
            maxY = max(maxY, it.y)
        }

        // Each axis is scaled separately, so aspect ratio is not kept: points (2,4) and (6,8) on a
        // 100x200 screen give scaleX 25 and scaleY 50 and map to (0,0) and (100,200).
        val scaleX = screenWidth / (maxX - minX)
        val scaleY = screenHeight / (maxY - minY)

        return this.map {
            Offset(
                (it.x - minX) * scaleX,
                (it.y - minY) * scaleY
            )
        }
    }

    /**
     * Writes x0,y0,x1,y1 and so on, the layout that isPointInsidePolygon expects.
     */
    fun List<Offset>.toFloatArray(): FloatArray {
        val polygonPoints = FloatArray(this.size * 2)
        this.forEachIndexed { index, point ->
            polygonPoints[index * 2] = point.x
            polygonPoints[index * 2 + 1] = point.y
        }
        return polygonPoints
    }
    fun FloatArray.toOffsetList(): MutableList<Offset> {
        val offsetList = mutableListOf<Offset>()
        // Integer division drops an unpaired trailing value, so a 5-element array yields 2
        // offsets.
        for (i in 0 until this.size / 2) {
            val x = this[2 * i]
            val y = this[2 * i + 1]
            offsetList.add(Offset(x, y))
        }
        return offsetList
    }
    // Ray casting: the point is inside when a horizontal ray from it crosses an odd number of edges
    fun isPointInsidePolygon(point: Offset, polygonPoints: FloatArray): Boolean {
        val x = point.x
        val y = point.y
        var inside = false

        val n = polygonPoints.size / 2
        // j trails i by one vertex and starts at the last one, so the closing edge from the last
        // vertex to the first is tested too; an empty array gives n = 0 and returns false.
        var j = n - 1

        for (i in 0 until n) {
            val xi = polygonPoints[i * 2]
            val yi = polygonPoints[i * 2 + 1]
            val xj = polygonPoints[j * 2]
            val yj = polygonPoints[j * 2 + 1]

            // The first test keeps only edges whose ends lie on opposite sides of the ray's y,
            // which also guarantees yj != yi for the division; the second checks that the edge is
            // crossed to the right of the point.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside
            }
            j = i
        }

        return inside
    }

    /**
     * Reads the nine matrix values and returns atan2 of the skew-x and scale-x entries, converted
     * to degrees in the range -180 to 180.
     */
    fun getRotationFromMatrix(matrix: Matrix): Float {
        val values = FloatArray(9)
        matrix.getValues(values)

        // Угол поворота в радианах
        val angleInRadians = atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X])

        // Преобразуем угол в градусы
        return Math.toDegrees(angleInRadians.toDouble()).toFloat()
    }
}

/*
 * Draws an animated dashed outline of a lasso selection over the whole canvas. Lists of up to 65
 * points are drawn as given. Longer lists are first thinned with an iterative
 * Ramer–Douglas–Peucker pass and then smoothed by corner cutting. The built path is remembered per
 * points list, and only the animated dash phase changes between frames. Two geometry helpers for
 * line intersection and side-of-edge tests sit alongside it.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import kotlin.math.abs
import kotlin.math.sqrt

@Composable
fun DrawLassoOverlay(
    visible: Boolean,
    selectionPoints: List<Offset>
) {
    // Returning before the transition is created means the animation is not composed while hidden,
    // so it starts again from phase 0 when it reappears.
    if (!visible || selectionPoints.isEmpty()) return

    val density = LocalDensity.current.density

    // анимация пунктира
    val animation = rememberInfiniteTransition(label = "lasso")
    // The dash offset runs linearly from 0 to 20 every 500 ms and then restarts, which makes the
    // dashes crawl along the outline.
    val phase by animation.animateFloat(
        initialValue = 0f,
        targetValue = 20f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "phase"
    )

    // только для видимости, в вычислении и передаче дальше используем исходную точку
    val path = remember(selectionPoints) {
        // Simplified points are used only for drawing; the caller's selectionPoints stay
        // untouched.
        val renderPoints = if (selectionPoints.size > SIMPLE_SHAPE_POINTS) {
            val simplified = if (selectionPoints.size >= 3) {
                // Marks which points survive; the two endpoints are always kept.
                val keepIndices = BooleanArray(selectionPoints.size)
                keepIndices[0] = true
                keepIndices[selectionPoints.size - 1] = true

                // An explicit stack of index ranges replaces recursion, so call depth does not
                // grow with stroke length.
                val rdpStack = ArrayDeque<Pair<Int, Int>>()
                rdpStack.addLast(0 to selectionPoints.size - 1)
                // The tolerance is 1.5 dp in pixels, for example 3 px at density 2.
                val epsilonPx = 1.5f * density

                while (rdpStack.isNotEmpty()) {
                    val (first, last) = rdpStack.removeLast()
                    // A range without interior points has nothing to test.
                    if (last - first < 2) continue

                    val start = selectionPoints[first]
                    val end = selectionPoints[last]
                    val dx = end.x - start.x
                    val dy = end.y - start.y
                    val length = sqrt(dx * dx + dy * dy)

                    var maxDistance = -1f
                    var index = -1
                    for (i in first + 1 until last) {
                        val point = selectionPoints[i]
                        // When start and end almost coincide, as on a closed lasso, the distance
                        // to start is used so the code never divides by a near-zero length.
                        val distance = if (length < 0.001f) {
                            (point - start).getDistance()
                        } else {
                            // This is the perpendicular distance to the infinite line through
                            // start and end. For start (0,0), end (10,0) and point (5,3): |0 − 30
                            // + 0 − 0| / 10 = 3.
                            abs(dy * point.x - dx * point.y + end.x * start.y - end.y * start.x) / length
                        }
                        if (distance > maxDistance) {
                            maxDistance = distance
                            index = i
                        }
                    }

                    // The farthest point beyond tolerance is kept and both halves are examined
                    // further. Otherwise every interior point of the range is dropped.
                    if (maxDistance > epsilonPx) {
                        keepIndices[index] = true
                        rdpStack.addLast(first to index)
                        rdpStack.addLast(index to last)
                    }
                }

                selectionPoints.filterIndexed { index, _ -> keepIndices[index] }
            } else {
                selectionPoints
            }

            if (simplified.size >= 3) {
                // Capacity is 2n: two points per segment, plus both endpoints.
                val smooth = ArrayList<Offset>(simplified.size * 2)
                smooth += simplified.first()
                // Each segment is replaced by its 1/4 and 3/4 points. For example, (0,0)–(8,0)
                // yields (2,0) and (6,0), which rounds off the corners.
                for (i in 0 until simplified.size - 1) {
                    val p0 = simplified[i]
                    val p1 = simplified[i + 1]
                    smooth += Offset(
                        x = p0.x * 0.75f + p1.x * 0.25f,
                        y = p0.y * 0.75f + p1.y * 0.25f
                    )
                    smooth += Offset(
                        x = p0.x * 0.25f + p1.x * 0.75f,
                        y = p0.y * 0.25f + p1.y * 0.75f
                    )
                }
                smooth += simplified.last()
                smooth
            } else {
                simplified
            }
        } else {
            selectionPoints
        }

        // The path is an open polyline; it is never closed back to the first point.
        Path().apply {
            if (renderPoints.isNotEmpty()) {
                moveTo(
                    renderPoints.first().x,
                    renderPoints.first().y
                )
                for (i in 1 until renderPoints.size) {
                    lineTo(renderPoints[i].x, renderPoints[i].y)
                }
            }
        }
    }

    Canvas(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // A single point gives only a moveTo, so there is nothing to stroke.
        if(selectionPoints.size > 1){
            drawPath(
                path = path,
                color = Color.Black,
                style = Stroke(
                    width = density * 1f,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(density * 4f, density * 4f),
                        phase
                    )
                )
            )
            // The white dashes are offset by one dash length, so they fill the black gaps and the
            // outline stays visible on both light and dark content.
            drawPath(
                path = path,
                color = Color.White,
                style = Stroke(
                    width = density * 1f,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(density * 4f, density * 4f),
                        phase + density * 4f
                    )
                )
            )
        }
    }
}

private const val SIMPLE_SHAPE_POINTS = 65

// Вспомогательные функции
fun intersectLines(
    a1: Offset, a2: Offset,
    b1: Offset, b2: Offset
): Offset {
    val x1 = a1.x; val y1 = a1.y
    val x2 = a2.x; val y2 = a2.y
    val x3 = b1.x; val y3 = b1.y
    val x4 = b2.x; val y4 = b2.y

    // These are the cross-product determinants of each point pair, used in the standard two-line
    // intersection formula. The lines are infinite, not segments.
    val det1 = x1 * y2 - y1 * x2
    val det2 = x3 * y4 - y3 * x4
    // Parallel or coincident lines make the denominator zero, so the result is infinite or NaN and
    // no exception is thrown. Example: (0,0)–(2,2) with (0,2)–(2,0) gives a denominator of 8 and
    // the result (1,1).
    val invDen = 1f / ((x3 - x4) * (y1 - y2) - (x1 - x2) * (y3 - y4))
    return Offset(
        ((x1 - x2) * det2 - (x3 - x4) * det1) * invDen,
        ((y1 - y2) * det2 - (y3 - y4) * det1) * invDen
    )
}

fun isPointLeftOfEdge(point: Offset, a: Offset, b: Offset): Boolean {
    // This is the sign of the cross product of (b−a) and (p−a), and collinear points count as
    // true. For a (0,0), b (1,0), p (0,1) it gives 1; in screen coordinates with y pointing down,
    // that p lies below the edge.
    return (point.y - a.y) * (b.x - a.x) - (point.x - a.x) * (b.y - a.y) >= 0
}

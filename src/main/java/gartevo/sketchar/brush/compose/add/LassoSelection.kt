/*
 * Draws an animated "marching ants" lasso outline over the full canvas and clips a polygon against
 * a convex clip polygon. Each composable builds an open path through the selection points and
 * strokes it twice with dashes in black and white. The dash phase is driven by an infinite
 * transition, so the dashes crawl along the path. clipPolygonToRect runs Sutherland–Hodgman, using
 * isInside to classify vertices and computeIntersection to find where an edge is crossed.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import gartevo.sketchar.view.DebugLog

// Компонент лассо-обводки
@Composable
fun LassoSelection(
    visible: Boolean,
    selectionPoints: List<Offset>
) {
    // This logs on every recomposition, including those where nothing is then drawn.
    DebugLog.d("LassoSelection", "visible: $visible, points: ${selectionPoints.size}")

    // Returning here skips the transition and Canvas entirely, so a hidden or empty selection
    // draws nothing and runs no animation.
    if (!visible || selectionPoints.isEmpty()) return

    val density = LocalDensity.current.density

    // Анимация "Муравьиная дорожка"
    val infiniteTransition = rememberInfiniteTransition(label = "lasso")
    // The phase grows linearly from 0 to 20 px every 500 ms, then jumps back to 0. The dash period
    // is 8*density px, so at density 2 the 20 px run covers two and a half periods.
    val phase by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 20f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "phase"
    )

    // Canvas fills its parent, so the points are treated as coordinates in the parent's space.
    Canvas(modifier = Modifier.fillMaxSize()) {
        // A single point cannot form a segment, so the path is built and stroked only when there
        // are at least two points.
        if (selectionPoints.size > 1) {
            // The path is never closed, so no segment joins the last point back to the first.
            val path = Path().apply {
                moveTo(selectionPoints.first().x, selectionPoints.first().y)
                selectionPoints.drop(1).forEach { point ->
                    lineTo(point.x, point.y)
                }
            }

            // Рисуем черную линию
            drawPath(
                path = path,
                color = Color.Black,
                style = Stroke(
                    width = 1f * density,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(4f * density, 4f * density),
                        phase = phase
                    )
                )
            )

            // Рисуем белую линию со смещением
            val whitePath = Path().apply {
                // This path repeats the same vertices; only the dash offset below differs.
                moveTo(selectionPoints.first().x, selectionPoints.first().y)
                selectionPoints.drop(1).forEach { point ->
                    lineTo(point.x, point.y)
                }
            }

            // The white dashes are offset by one dash length (4*density). For density 2, the black
            // dashes cover 0–8 px and the white ones 8–16 px, so together they alternate black and
            // white with no gaps.
            drawPath(
                path = whitePath,
                color = Color.White,
                style = Stroke(
                    width = 1f * density,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(4f * density, 4f * density),
                        phase = phase + 4f * density
                    )
                )
            )
        }
    }
}

@Composable
fun LassoSelectionOld(
    visible: Boolean,
    selectionPoints: MutableState<List<Offset>>
) {

    // The points are read through MutableState.value, so changes to the state invalidate this
    // composition and the draw lambda.
    if (visible && selectionPoints.value != null) {
        val density = LocalDensity.current.density

        // Анимация "Муравьиная дорожка"
        val infiniteTransition = rememberInfiniteTransition()
        // This uses the same 0→20 px, 500 ms restart cycle as LassoSelection.
        val phase by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 20f,
            animationSpec = infiniteRepeatable(
                animation = tween(500, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )

        Canvas(modifier = Modifier.fillMaxSize()) {
            if (selectionPoints.value.size > 1) {
                // With no center given, the green circle is drawn at the canvas center with a
                // radius of 30 px.
                drawCircle(
                    color = Color.Green,
                    radius = 30f
                )
                val path = Path().apply {
                    moveTo(selectionPoints.value.first().x, selectionPoints.value.first().y)
                    selectionPoints.value.drop(1).forEach { point ->
                        lineTo(point.x, point.y)
                    }
                }

                // Рисуем черную линию
                drawPath(
                    path = path,
                    color = Color.Black,
                    style = Stroke(
                        width = 1f * density,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(4f * density, 4f * density),
                            phase = phase
                        )
                    )
                )

                // Рисуем белую линию со смещением
                val whitePath = Path().apply {
                    moveTo(selectionPoints.value.first().x, selectionPoints.value.first().y)
                    selectionPoints.value.drop(1).forEach { point ->
                        lineTo(point.x, point.y)
                    }
                }

                drawPath(
                    path = whitePath,
                    color = Color.White,
                    style = Stroke(
                        width = 1f * density,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(4f * density, 4f * density),
                            phase = phase + 4f * density
                        )
                    )
                )
            }
        }
    }
}


// Алгоритм Сазерленда-Ходжмана для обрезки полигона по прямоугольнику
fun clipPolygonToRect(subjectPolygon: List<Offset>, clipPolygon: FloatArray): List<Offset> {
    // The clip array is flat x,y pairs, so fewer than 6 floats means fewer than three clip
    // vertices.
    if (subjectPolygon.isEmpty() || clipPolygon.size < 6) {
        return emptyList()
    }

    val clipPoints = mutableListOf<Offset>()
    // A trailing odd float has no partner and is skipped.
    for (i in clipPolygon.indices step 2) {
        if (i + 1 < clipPolygon.size) {
            clipPoints.add(Offset(clipPolygon[i], clipPolygon[i + 1]))
        }
    }

    var subject = subjectPolygon
    // Each clip edge runs from a vertex to the next one, and the modulo wraps the last vertex back
    // to the first to close the clip polygon.
    for (i in clipPoints.indices) {
        val clipEdgeStart = clipPoints[i]
        val clipEdgeEnd = clipPoints[(i + 1) % clipPoints.size]
        val newSubject = mutableListOf<Offset>()
        // Once every vertex has been cut away, later edges cannot restore any, so the empty list
        // is returned at once.
        if (subject.isEmpty()) return newSubject

        // Starting prevPoint at the last vertex makes the first pair the closing edge of the
        // subject polygon.
        var prevPoint = subject.last()
        subject.forEach { currentPoint ->
            val isCurrentInside = isInside(currentPoint, clipEdgeStart, clipEdgeEnd)
            val isPrevInside = isInside(prevPoint, clipEdgeStart, clipEdgeEnd)

            // There are four cases: in→in keeps the current point, out→in adds the crossing and
            // the current point, in→out adds only the crossing, and out→out adds nothing.
            if (isCurrentInside) {
                if (!isPrevInside) {
                    newSubject.add(computeIntersection(prevPoint, currentPoint, clipEdgeStart, clipEdgeEnd))
                }
                newSubject.add(currentPoint)
            } else if (isPrevInside) {
                newSubject.add(computeIntersection(prevPoint, currentPoint, clipEdgeStart, clipEdgeEnd))
            }
            prevPoint = currentPoint
        }
        subject = newSubject
    }

    return subject
}

private fun isInside(p: Offset, edgeStart: Offset, edgeEnd: Offset): Boolean {
    // A point is inside when the cross product of the edge and the start-to-point vector is
    // non-negative, so points on the edge count as inside. For edge (0,0)→(10,0) and point (5,5),
    // this gives 10*5−0*5 = 50, which is inside.
    return (edgeEnd.x - edgeStart.x) * (p.y - edgeStart.y) - (edgeEnd.y - edgeStart.y) * (p.x - edgeStart.x) >= 0
}

/**
 * This intersects the infinite lines through s–e and cp1–cp2 using determinants. It is called only
 * when s and e lie on opposite sides of the clip edge. For cp1=(0,0), cp2=(10,0), s=(5,5) and
 * e=(5,−5): n1=0, n2=−50, n3=−0.01, which gives (5,0).
 */
private fun computeIntersection(s: Offset, e: Offset, cp1: Offset, cp2: Offset): Offset {
    val cp = cp1 - cp2
    val sp = s - e
    val n1 = cp1.x * cp2.y - cp1.y * cp2.x
    val n2 = s.x * e.y - s.y * e.x
    val n3 = 1f / (cp.x * sp.y - cp.y * sp.x)
    return Offset(
        (n1 * sp.x - n2 * cp.x) * n3,
        (n1 * sp.y - n2 * cp.y) * n3
    )
}

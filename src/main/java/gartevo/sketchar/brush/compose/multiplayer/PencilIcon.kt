/*
 * Draws a pencil icon scaled to whatever size the modifier gives it. Three SVG path-data strings,
 * written in a 20×20 viewBox, are parsed into Compose paths. The body is filled with the caller's
 * colour and given a black outline, then a light tip and a black lead are drawn over it.
 * parseSvgPath walks the M, L, C and Z commands, absolute or relative, and tracks the current
 * point in viewBox units, scaling each point only as it is emitted.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke

import kotlin.math.min

// SVG viewBox dimensions from the pencil icon
private const val SVG_VIEWBOX_WIDTH = 20f
private const val SVG_VIEWBOX_HEIGHT = 20f

@Composable
fun PencilIcon(
    color: Color,
    modifier: Modifier = Modifier
) {
    Canvas(
        modifier = modifier
    ) {
        val canvasWidth = size.width
        val canvasHeight = size.height

        // With a 20dp icon at density 2 the canvas is 40px, so both scales are 2 and the viewBox
        // point (10,10) lands at (20,20). On a non-square canvas each axis stretches separately.
        val scaleX = canvasWidth / SVG_VIEWBOX_WIDTH
        val scaleY = canvasHeight / SVG_VIEWBOX_HEIGHT

        val pencilPath = parseSvgPath(
            "M1.84,18.219C1.233,18.319 0.703,17.739 0.896,17.124L2.19,13.009C2.274,12.74 2.422,12.495 2.621,12.296L13.655,1.263C14.338,0.579 15.446,0.579 16.13,1.263L17.823,2.956C18.507,3.64 18.507,4.748 17.823,5.431L6.79,16.465C6.591,16.664 6.346,16.813 6.077,16.897L1.962,18.19L1.84,18.219Z",
            scaleX,
            scaleY
        )

        drawPath(
            path = pencilPath,
            color = color
        )

        // The outline is drawn after the fill so it sits on top. Its width is 1.5 viewBox units
        // times the smaller scale, which gives 3px at scale 2.
        drawPath(
            path = pencilPath,
            color = Color.Black,
            style = Stroke(width = 1.5f * min(scaleX, scaleY))
        )

        // Draw order sets the layering: the tip covers the body's end and the lead then covers
        // part of the tip.
        val tipPath = parseSvgPath(
            "M2.98,17.084C2.378,17.273 1.813,16.708 2.002,16.107L2.764,13.684C2.818,13.512 3.067,13.529 3.097,13.707C3.112,13.8 3.199,13.863 3.292,13.848L3.469,13.821C3.635,13.795 3.797,13.891 3.854,14.05L4.024,14.52C4.115,14.772 4.314,14.971 4.566,15.062L5.044,15.234C5.196,15.29 5.284,15.449 5.249,15.607L5.22,15.743C5.198,15.845 5.264,15.946 5.366,15.966C5.556,16.003 5.571,16.27 5.386,16.328L2.98,17.084Z",
            scaleX,
            scaleY
        )

        drawPath(
            path = tipPath,
            color = Color(0xFFFFE6C7)
        )

        val leadPath = parseSvgPath(
            "M1.554,17.532L2.202,15.33L3.756,16.884L1.554,17.532Z",
            scaleX,
            scaleY
        )
        drawPath(
            path = leadPath,
            color = Color.Black
        )
    }
}

private fun parseSvgPath(
    path: String,
    scaleX: Float,
    scaleY: Float
): Path {
    val p = Path()

    var currentX = 0f
    var currentY = 0f

    // The lookahead splits before each command letter without consuming it, so "M1,2L3,4Z" becomes
    // "M1,2", "L3,4" and "Z".
    val commands = path.split(Regex("(?=[MmLlHhVvCcSsQqTtAaZz])"))

    for (command in commands) {
        // Empty chunks, such as one that can appear before the leading letter, are skipped.
        if (command.isEmpty()) continue

        val letter = command[0]
        val paramsStr = command.substring(1).trim()
        val params = paramsStr.split(Regex("[, ]+"))
            .filter { it.isNotEmpty() }
            .map { it.toFloat() }

        // Only M, L, C and Z add to the path, and chunks with any other letter pass through the
        // when unchanged.
        when (letter) {
            'M', 'm' -> {
                // A move command with fewer than two numbers is ignored.
                if (params.size < 2) continue
                val startX = if (letter ==
                    'M'
                ) {
                    params[0]
                } else {
                    // A relative move starts from the current point, so from (5,5) "m1,2" goes to
                    // (6,7).
                    currentX + params[0]
                }
                val startY = if (letter ==
                    'M'
                ) {
                    params[1]
                } else {
                    currentY + params[1]
                }
                currentX = startX
                currentY = startY
                // The current point stays in viewBox units and is only multiplied by the scale
                // here, so later relative offsets are added in source units.
                p.moveTo(currentX * scaleX, currentY * scaleY)

                // Pairs after the first one become implicit line segments, and in the relative
                // case each pair chains from the point just reached.
                var i = 2
                while (i < params.size) {
                    val x = if (letter ==
                        'M'
                    ) {
                        params[i]
                    } else {
                        currentX + params[i]
                    }
                    val y = if (letter ==
                        'M'
                    ) {
                        params[i + 1]
                    } else {
                        currentY + params[i + 1]
                    }
                    currentX = x
                    currentY = y
                    p.lineTo(currentX * scaleX, currentY * scaleY)
                    i += 2
                }
            }
            'L', 'l' -> {
                var i = 0
                // Relative pairs accumulate, so from (1,1) "l1,0 1,0" draws lines to (2,1) and
                // then (3,1).
                while (i < params.size) {
                    val x = if (letter ==
                        'L'
                    ) {
                        params[i]
                    } else {
                        currentX + params[i]
                    }
                    val y = if (letter ==
                        'L'
                    ) {
                        params[i + 1]
                    } else {
                        currentY + params[i + 1]
                    }
                    currentX = x
                    currentY = y
                    p.lineTo(currentX * scaleX, currentY * scaleY)
                    i += 2
                }
            }
            'C', 'c' -> {
                var i = 0
                while (i < params.size) {
                    // All six relative values are measured from the segment's start point, because
                    // the current point only moves after the curve is added.
                    val x1 = if (letter == 'C') params[i] else currentX + params[i]
                    val y1 = if (letter == 'C') params[i + 1] else currentY + params[i + 1]
                    val x2 = if (letter == 'C') params[i + 2] else currentX + params[i + 2]
                    val y2 = if (letter == 'C') params[i + 3] else currentY + params[i + 3]
                    val x = if (letter == 'C') params[i + 4] else currentX + params[i + 4]
                    val y = if (letter == 'C') params[i + 5] else currentY + params[i + 5]

                    p.cubicTo(
                        x1 * scaleX, y1 * scaleY,
                        x2 * scaleX, y2 * scaleY,
                        x * scaleX, y * scaleY
                    )
                    currentX = x
                    currentY = y
                    i += 6
                }
            }
            'Z', 'z' -> {
                // Closing adds a straight line back to the start of the current subpath.
                p.close()
            }
        }
    }

    return p
}

private const val OFF_SCREEN_X = -100f
private const val OFF_SCREEN_Y = -100f

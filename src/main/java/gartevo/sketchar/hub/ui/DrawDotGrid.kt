package gartevo.sketchar.hub.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// One dot per step, starting half a step in from the top-left corner.
internal val DrawDotGrid: DrawScope.() -> Unit = {
    val s = compactDotsStep.toPx()
    val r = s / 2

    var x = r
    while (x < size.width) {
        var y = r
        while (y < size.height) {
            val dot = Color(0x331C47FF)
            drawCircle(dot, radius = 1f, center = Offset(x, y))
            y += s
        }
        // With a 20px step and a 100px width, columns land at 10, 30, 50, 70 and 90.
        x += s
    }
}

/*
 * Tracks one gesture. It waits for a first touch and reports its x as a fraction of the element's
 * width, clamped to [0, 1]. Then, on each event, it reports and consumes every pressed pointer
 * until none is pressed.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

/** Collects horizontal drag updates as values in [0f, 1f]. */
internal suspend fun PointerInputScope.detectHorizontalDragChanges(
    onChange: (Float) -> Unit
) {
    awaitPointerEventScope {
        val change = awaitFirstDown()
        // The width is floored at 1 so an unsized element can't divide by zero; x 150 on width 300
        // gives 0.5.
        val width = size.width.toFloat().coerceAtLeast(1f)
        onChange((change.position.x / width).coerceIn(0f, 1f))
        var event = awaitPointerEvent(PointerEventPass.Main)
        while (true) {
            event.changes.forEach { c ->
                if (c.pressed) {
                    onChange((c.position.x / width).coerceIn(0f, 1f))
                    c.consume()
                }
            }
            if (event.changes.none { it.pressed }) break
            event = awaitPointerEvent(PointerEventPass.Main)
        }
    }
}

/*
 * Reports horizontal pointer positions as fractions 0..1 of the element's width, first at
 * touch-down and then for each pressed pointer until every pointer lifts.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.detectHorizontalDragChanges(onChange: (pos: Float) -> Unit) {
    awaitEachGesture {
        val down = awaitFirstDown()
        // The width is floored at 1 so it never divides by zero; on a 300px bar, x=150 maps to 0.5
        // and x=-20 clamps to 0.
        val barWidthPx = size.width.toFloat().coerceAtLeast(1f)
        fun toNorm(x: Float) = (x / barWidthPx).coerceIn(0f, 1f)

        // мгновенный сэмпл на точку быстрого клика/тапа
        onChange(toNorm(down.position.x))

        // дальше — сбор изменений пока удерживаем
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            event.changes.forEach {
                if (it.pressed) {
                    onChange(toNorm(it.position.x))
                    // Consumed so that other pointer handlers that check consumption skip these
                    // moves.
                    it.consume()
                }
            }
            if (!event.changes.any { it.pressed }) break
        }
    }
}

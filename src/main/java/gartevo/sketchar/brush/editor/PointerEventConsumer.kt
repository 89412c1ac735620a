/*
 * Suspends forever, awaiting each pointer event in the Main pass and discarding it, until the
 * surrounding pointer input coroutine is cancelled.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

object PointerEventConsumer {
    suspend fun AwaitPointerEventScope.consume() {
        while (true) {
            awaitPointerEvent(PointerEventPass.Main)
        }
    }
}

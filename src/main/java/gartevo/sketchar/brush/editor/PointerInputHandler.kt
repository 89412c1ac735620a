/*
 * A pointer input handler that opens an await scope and runs PointerEventConsumer's endless event
 * loop inside it.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.ui.input.pointer.PointerInputEventHandler

internal val PointerInputHandler = PointerInputEventHandler {
    awaitPointerEventScope {
        with(PointerEventConsumer) {
            consume()
        }
    }
}

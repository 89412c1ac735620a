/*
 * Closes on any tap via Compose's tap detector in a pointer input handler.
 */
package gartevo.sketchar.learn.article

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Pointer input handler that calls [onClose] on a tap. */
@Suppress("ktlint", "detekt")
internal class DismissOnTapHandler(
    private val onClose: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Suspends, handling each tap, until the pointer input scope is cancelled.
        detectTapGestures { onClose() }
    }
}

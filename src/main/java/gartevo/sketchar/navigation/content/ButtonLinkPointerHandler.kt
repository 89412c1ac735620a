/*
 * Pointer input handler that waits for taps and, on every tap, runs a ButtonLinkClickHandler built
 * from the stored callback and link, passed to detectTapGestures as its onTap.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class ButtonLinkPointerHandler(
    private val onButtonClick: (String) -> Unit,
    private val buttonLink: String,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = ButtonLinkClickHandler(onButtonClick, buttonLink))
    }
}

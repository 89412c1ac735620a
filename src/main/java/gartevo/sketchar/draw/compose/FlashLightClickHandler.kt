/*
 * Click callback that hides the flashlight hint through the callbacks, then sets the shared
 * clicked state to true, even when callbacks are null.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.runtime.MutableState
import gartevo.sketchar.draw.DrawCallbacks

internal class FlashLightClickHandler(
    private val uiInterface: DrawCallbacks?,
    private val flashLightclicked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        uiInterface?.setFlashLightHintVisible(false)
        flashLightclicked.value = true
    }
}

/*
 * Boolean callback passing the new flashlight-hint visibility to setFlashLightHintVisible, skipped
 * when callbacks are null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class FlashLightHintChangeHandler(private val uiInterface: DrawCallbacks?) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        uiInterface?.setFlashLightHintVisible(value)
    }
}

/*
 * Undoes a WindowBehaviorEffect when the effect leaves composition or its keys change.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class WindowBehaviorHandle(
    private val controller: WindowInsetsControllerCompat,
    private val previousBehavior: Int,
) : DisposableEffectResult {
    override fun dispose() {
        controller.show(WindowInsetsCompat.Type.statusBars())
        // Puts back the behavior captured before hiding, once the status bar is shown again.
        controller.setSystemBarsBehavior(previousBehavior)
    }
}

/*
 * When the effect is disposed, puts back the status and navigation bar appearance flags that
 * SystemBarsEffect recorded before it changed them.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.core.view.WindowInsetsControllerCompat

class SystemBarsRestoreHandle(
    private val controller: WindowInsetsControllerCompat,
    private val statusWasLight: Boolean,
    private val navWasLight: Boolean
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        controller.isAppearanceLightStatusBars = statusWasLight
        controller.isAppearanceLightNavigationBars = navWasLight
    }
}

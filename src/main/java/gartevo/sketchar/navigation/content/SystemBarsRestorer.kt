/*
 * Restores the system bar appearance flags and navigation bar contrast that were recorded before a
 * theme-driven change, once its disposable effect ends.
 */
package gartevo.sketchar.navigation.content

import android.os.Build
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class SystemBarsRestorer(
    private val window: Window?,
    private val previousNavBarContrast: Boolean?,
    private val previousLightStatus: Boolean?,
    private val previousLightNav: Boolean?,
) : DisposableEffectResult {
    override fun dispose() {
        // Each value is restored only if it was recorded, so a null window or a null previous flag
        // leaves that setting as it is.
        window?.let { w ->
            previousLightStatus?.let {
                WindowInsetsControllerCompat(w, w.decorView).isAppearanceLightStatusBars = it
            }
            previousLightNav?.let {
                WindowInsetsControllerCompat(w, w.decorView).isAppearanceLightNavigationBars = it
            }
        }
        // The contrast flag is written back only on API 29 and later, matching where it was read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            previousNavBarContrast?.let { window?.isNavigationBarContrastEnforced = it }
        }
    }
}

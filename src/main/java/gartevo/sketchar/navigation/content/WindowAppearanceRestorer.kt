/*
 * On dispose, writes the saved status-bar and navigation-bar light-appearance flags and the
 * navigation-bar contrast setting back to the window. A null saved value is skipped and leaves
 * that setting as it currently is.
 */
package gartevo.sketchar.navigation.content

import android.os.Build
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

internal class WindowAppearanceRestorer(
    private val window: Window?,
    private val previousNavBarContrast: Boolean?,
    private val previousLightStatus: Boolean?,
    private val previousLightNav: Boolean?,
) : DisposableEffectResult {
    override fun dispose() {
        // A null window skips both appearance flags.
        if (window != null) {
            previousLightStatus?.let {
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = it
            }
            previousLightNav?.let {
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = it
            }
        }
        // isNavigationBarContrastEnforced exists only from API 29, hence the version guard; a null
        // window also skips it through the safe call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            previousNavBarContrast?.let { window?.isNavigationBarContrastEnforced = it }
        }
    }
}

/*
 * Effect cleanup that restores the saved light status bar and light navigation bar flags on the
 * given controller. A null saved value leaves that bar's current appearance unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarAppearanceDisposable(
    private val previousLightStatus: Boolean?,
    private val wic: WindowInsetsControllerCompat,
    private val previousLightNav: Boolean?,
) : DisposableEffectResult {
    override fun dispose() {
        previousLightStatus?.let(wic::setAppearanceLightStatusBars)
        previousLightNav?.let(wic::setAppearanceLightNavigationBars)
    }

}

/*
 * Disposable effect that records the window's current status and navigation bar icon appearance
 * and its navigation bar contrast setting. It then sets the icons to suit the theme and turns
 * contrast enforcement off. The recorded values go into a SystemBarsRestorer, which puts them back
 * when the effect is disposed.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsControllerCompat

internal class SystemBarsEffectFactory(private val context: Context, private val isDarkTheme: Boolean) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A context that is not an Activity yields a null window, so nothing is changed and the
        // restorer receives nulls.
        val activity = context as? Activity
        val window = activity?.window
        val prevLightStatus = window?.let { WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightStatusBars }
        val prevLightNav = window?.let { WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightNavigationBars }
        // Contrast enforcement is read only on API 29 and later, so older devices record null.
        val prevNavContrast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window?.isNavigationBarContrastEnforced else null
        window?.let {
            val controller = WindowInsetsControllerCompat(it, it.decorView)
            // Light appearance, meaning dark icons, is used only in light theme: isDarkTheme false
            // sets both flags to true.
            val lightIcons = !isDarkTheme
            controller.isAppearanceLightStatusBars = lightIcons
            controller.isAppearanceLightNavigationBars = lightIcons
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = false
        }
        return SystemBarsRestorer(window, prevNavContrast, prevLightStatus, prevLightNav)
    }
}

/*
 * A disposable effect that matches the system bars to the theme. When the theme is not dark, it
 * sets light appearance on both the status bar and the navigation bar. On API 29 and later it also
 * turns off navigation bar contrast enforcement. It records the earlier values first and returns
 * them in WindowAppearanceRestorer, which restores the window on dispose.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsControllerCompat

internal class StatusBarEffect(
    private val context: Context,
    private val darkTheme: Boolean,
) : (DisposableEffectScope) -> DisposableEffectResult {
    
    override operator fun invoke(
        disposableEffectScope: DisposableEffectScope,
    ): DisposableEffectResult {
        // When the context is not an Activity there is no window. In that case nothing is changed,
        // and every previous value handed to the restorer is null.
        val window = (context as? Activity)?.window
        val prevLightStatusBar = window?.let {
            WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightStatusBars
        }
        val prevLightNavBar = window?.let {
            WindowInsetsControllerCompat(it, it.decorView).isAppearanceLightNavigationBars
        }
        // isNavigationBarContrastEnforced exists only from API 29, so older devices record null
        // here and are left untouched below.
        val prevNavBarContrastEnforced =
            if (Build.VERSION.SDK_INT >= 29) window?.isNavigationBarContrastEnforced else null
        
        if (window != null) {
            // Example: with darkTheme true, both flags are false, so the bars get dark-background
            // appearance with light icons; with darkTheme false, both flags are true.
            val lightStatusBar = !darkTheme
            val lightNavBar = !darkTheme
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
                lightStatusBar
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
                lightNavBar
        }
        if (Build.VERSION.SDK_INT >= 29 && window != null) {
            window.isNavigationBarContrastEnforced = false
        }
        
        return WindowAppearanceRestorer(
            window = window,
            previousNavBarContrast = prevNavBarContrastEnforced,
            previousLightStatus = prevLightStatusBar,
            previousLightNav = prevLightNavBar,
        )
    }


}

/*
 * Disposable effect body that turns on the light status-bar appearance only when the theme is not
 * dark. It returns a StatusBarStyleRestorer that holds the earlier setting and the window.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsControllerCompat

internal class StatusBarThemeEffect(
    private val context: Context,
    private val darkTheme: Boolean,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // If the context is not an Activity, there is no window. Nothing changes, and the restorer
        // receives null for both values.
        val activity = context as? Activity
        val window = activity?.window
        var oldLightStatusBars: Boolean? = null
        if (window != null) {
            oldLightStatusBars = WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars
        }

        if (window != null) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !darkTheme
        }

        return StatusBarStyleRestorer(oldLightStatusBars, window)
    }
}

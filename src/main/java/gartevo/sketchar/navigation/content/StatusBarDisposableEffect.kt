/*
 * Serves as a DisposableEffect body that sets both the status bar and the navigation bar to a
 * non-light appearance, meaning light icons, while the effect is active. It returns a disposable
 * that holds the earlier settings.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarDisposableEffect(private val context: Context) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // A context that is not an Activity gives no window, so nothing changes and the fallback
        // result is returned.
        val window = (this.context as? Activity)?.window
        val insetsController = window?.let { WindowInsetsControllerCompat(it, it.decorView) }
        val wasAppearanceLight = insetsController?.isAppearanceLightStatusBars
        val hadSystemBarContrast = insetsController?.isAppearanceLightNavigationBars
        insetsController?.isAppearanceLightStatusBars = false
        insetsController?.isAppearanceLightNavigationBars = false
        // The disposable receives the values read before the two changes above.
        // Without a controller there is nothing to restore.
        return if (insetsController != null) StatusBarAppearanceDisposable(wasAppearanceLight, insetsController, hadSystemBarContrast)
        else ControllerDisposableEffect(null, false)
    }
}

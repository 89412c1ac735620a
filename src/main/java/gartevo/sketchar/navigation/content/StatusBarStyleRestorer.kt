package gartevo.sketchar.navigation.content

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarStyleRestorer(
    private val previous: Boolean?,
    private val window: Window?,
) : DisposableEffectResult {

    override fun dispose() {
        // On dispose, restores the earlier light-status-bar flag; a null previous value or no
        // window leaves the bar untouched.
        val window = window ?: return
        previous?.let { prev: Boolean ->
            val compat = WindowInsetsControllerCompat(window, window.decorView)
            compat.isAppearanceLightStatusBars = prev
        }
    }

}

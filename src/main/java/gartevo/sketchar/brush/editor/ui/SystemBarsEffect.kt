/*
 * Acts as a DisposableEffect body that turns off the light appearance of the status and navigation
 * bars, after first recording both previous flags. The recorded values go into a
 * SystemBarsRestoreHandle, whose dispose puts them back. When the view's context is not an
 * Activity there is no window, so nothing changes and a NoOpDisposable is returned.
 */
package gartevo.sketchar.brush.editor.ui

import android.view.View
import androidx.core.view.WindowInsetsControllerCompat

internal class SystemBarsEffect(
    private val view: View
) : (androidx.compose.runtime.DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult {
    override fun invoke(disposableEffectScope: androidx.compose.runtime.DisposableEffectScope): androidx.compose.runtime.DisposableEffectResult {
        val window = (view.context as? android.app.Activity)?.window
            ?: return gartevo.sketchar.brush.editor.ui.NoOpDisposable()
        val controller = WindowInsetsControllerCompat(window, view)
        // Both flags must be read before the next two lines overwrite them, or the original
        // appearance could not be restored.
        val statusWasLight = controller.isAppearanceLightStatusBars
        val navWasLight = controller.isAppearanceLightNavigationBars
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
        return gartevo.sketchar.brush.editor.ui.SystemBarsRestoreHandle(
            controller = controller,
            statusWasLight = statusWasLight,
            navWasLight = navWasLight
        )
    }
}

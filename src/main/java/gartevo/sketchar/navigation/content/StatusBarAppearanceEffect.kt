/*
 * A disposable effect that records whether the story view's window has light status bars. It hands
 * that value and the controller to ControllerDisposableEffect. When the view's context is not an
 * Activity, no controller is created and false is passed.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Remembers the window's light bars appearance for the story view.
 */
internal class StatusBarAppearanceEffect(
    private val storyView: View
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // The safe cast yields null for any context that is not an Activity, which skips the
        // capture below.
        val window = (storyView.context as? Activity)?.window
        var controller: WindowInsetsControllerCompat? = null
        var wasLightBars = false
        if (window != null) {
            val tmpController = WindowInsetsControllerCompat(window, storyView)
            controller = tmpController
            // The appearance is read at the moment the effect starts, before anything else can
            // change it.
            wasLightBars = controller.isAppearanceLightStatusBars
        }
        return ControllerDisposableEffect(controller, wasLightBars)
    }
}

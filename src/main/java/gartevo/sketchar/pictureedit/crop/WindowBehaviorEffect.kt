/*
 * Runs as a Compose disposable effect. It switches to transient bars that a swipe reveals, hides
 * the status bar, and returns a WindowBehaviorHandle that holds the old behavior so it can be
 * undone on dispose.
 */
package gartevo.sketchar.pictureedit.crop

import android.app.Activity
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

// Hides the status bar while the effect is active; the returned
// handle shows it again and restores the previous behavior.
internal class WindowBehaviorEffect(
    private val activity: Activity,
    private val view: View,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val controller = WindowInsetsControllerCompat(activity.window, view)
        // Read before it is changed, so that dispose restores whatever behavior was active rather
        // than a fixed default.
        val previousBehavior = controller.systemBarsBehavior
        controller.setSystemBarsBehavior(
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
        )
        // Only the status bar is hidden; the navigation bars stay as they are.
        controller.hide(
            WindowInsetsCompat.Type.statusBars(),
        )
        return WindowBehaviorHandle(
            controller,
            previousBehavior,
        )
    }
}

/*
 * Serves as the pause-or-dispose result of a resume/pause lifecycle effect. When the lifecycle
 * pauses or the effect leaves composition, it pauses the WebView if one was given.
 */
package gartevo.sketchar.navigation.content

import android.webkit.WebView
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

internal class WebViewPauseObserver(
    private val outer: LifecycleResumePauseEffectScope,
    private val view: WebView?,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        view?.onPause()
    }
}

/*
 * Destroys the WebView, if there is one, when the disposable effect ends.
 */
package gartevo.sketchar.navigation.content

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult

class WebViewDisposer(
    private val view: WebView?,
) : DisposableEffectResult {
    override fun dispose() {
        view?.destroy()
    }
}

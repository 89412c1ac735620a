/*
 * Turns WebView load progress into Compose state, clearing the loading flag and marking the page
 * shown when progress reaches 100.
 */
package gartevo.sketchar.navigation.content

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class ProgressWebChromeClient(
    private val loading: MutableState<Boolean>,
    private val pageShown: MutableState<Boolean>,
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Lower progress values leave both flags untouched.
        if (newProgress == 100) {
            loading.value = false
            pageShown.value = true
        }
    }
}

package gartevo.sketchar.navigation.content

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffectScope

/**
 * Resumes the WebView held in the state when the lifecycle resumes.
 */
internal class WebViewResumeEffect(private val webView: MutableState<WebView?>) :
    (LifecycleResumeEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    
    override operator fun invoke(
        lifecycleResumeEffectScope: LifecycleResumeEffectScope,
    ): LifecyclePauseOrDisposeEffectResult {
        // Read at resume time, so a view set after composition is still picked up.
        val view = webView.value
        
        view?.onResume()
        
        // The observer gets the same view, which may be null.
        return WebViewPauseObserver(lifecycleResumeEffectScope, view)
    }


}

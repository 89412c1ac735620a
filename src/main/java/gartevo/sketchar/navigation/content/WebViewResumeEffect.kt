/*
 * The resume side of a lifecycle resume/pause effect. It reads the current WebView from state,
 * resumes it, and returns a WebViewPauseObserver holding the same view for the pause or dispose
 * step.
 */
package gartevo.sketchar.navigation.content

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

internal class WebViewResumeEffect(private val webView: MutableState<WebView?>) :
    (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    
    override operator fun invoke(
        lifecycleResumeEffectScope: LifecycleResumePauseEffectScope,
    ): LifecyclePauseOrDisposeEffectResult {
        val view = webView.value
        
        // If the state holds no WebView, the resume is skipped and the observer receives null as
        // well.
        view?.onResume()
        
        return WebViewPauseObserver(lifecycleResumeEffectScope, view)
    }


}

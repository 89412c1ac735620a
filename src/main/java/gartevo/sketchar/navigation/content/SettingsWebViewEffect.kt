/*
 * Suspend effect that creates the settings WebView lazily. The caller supplies a mutable slot for
 * the view and two flags. NavigationWebViewClient and ProgressWebChromeClient both receive the
 * loading and pageShown states, so both can change them. Once built, the view is published through
 * webView for the caller to display.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.webkit.WebView
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.first

private suspend fun SettingsWebViewEffect(
    context: Context, pageTransition: Transition<EnterExitState>, screenBg: Color, loading: MutableState<Boolean>, pageShown: MutableState<Boolean>, webView: MutableState<WebView?>
) {
    // The WebView is created only after the page transition has settled and a frame has passed.
    snapshotFlow { pageTransition.currentState == EnterExitState.Visible }.first { it };
    withFrameNanos { };
    val newWebView = WebView(context);
    // The colour is set before publishing, so the empty view already matches the screen.
    newWebView.setBackgroundColor(screenBg.toArgb());
    newWebView.setWebViewClient(NavigationWebViewClient(context, loading, pageShown));
    newWebView.setWebChromeClient(ProgressWebChromeClient(loading, pageShown));
    val settings = newWebView.getSettings();
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setDomStorageEnabled(true);
    settings.setJavaScriptEnabled(true);
    // Assigned last, so anyone observing webView only ever sees a fully configured instance.
    webView.value = newWebView;
}

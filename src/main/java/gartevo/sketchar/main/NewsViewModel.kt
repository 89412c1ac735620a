/*
 * Reports popup views and taps to the server, turns app-scheme deep links into navigation actions,
 * and passes NewsEvent values to observers through a shared flow. Server reports run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared. Their exceptions are
 * logged, not rethrown.
 */
package gartevo.sketchar.main

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.deeplinks.DeepLinkEventHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.server.service.SketchARApiKotlin

class NewsViewModel(
    private val analyticsHelper: AnalyticsTracker,
    private val deepLinkEventHelper: DeepLinkEventHelper,
    private val api: SketchARApiKotlin
) : ViewModel() {

    /**
     * With no replay, only collectors active at emit time get an event, and the 16 extra slots let
     * emit return without waiting on slow collectors.
     */
    private val _eventFlow = MutableSharedFlow<NewsEvent>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<NewsEvent> = _eventFlow

    fun onShown(id: String?) {
        if (id.isNullOrBlank()) return
        viewModelScope.launch {
            try { api.sendPopupView(id) }
            catch (e: Exception) { TimberLogger.logException("sendPopupView failed", e) }
        }
    }

    fun onTapped(id: String?) {
        // The analytics event is recorded even when id is null or blank and the server report is
        // skipped.
        analyticsHelper.trackSimpleEvent("popup_main_tapped")
        if (id.isNullOrBlank()) return
        viewModelScope.launch {
            try { api.sendPopupClick(id) }
            catch (e: Exception) { TimberLogger.logException("sendPopupClick failed", e) }
        }
    }

    // Only links with the app's own scheme are turned into navigation actions
    fun parseDeeplink(action: String): NavAction? {
        if (action.isBlank() || !action.startsWith("sketchar://")) return null
        // Any exception from parsing or resolving the link is logged and returns null, like a link
        // without the app scheme.
        return try {
            deepLinkEventHelper.resolve(Uri.parse(action))
        } catch (e: Exception) {
            TimberLogger.logException("parseDeeplink failed", e)
            null
        }
    }

    fun sendEvent(event: NewsEvent) {
        viewModelScope.launch { _eventFlow.emit(event) }
    }

}

/*
 * Turns news events into navigation. A close click dismisses the screen. An OK click first records
 * the tap for the news id, then routes by the prefix of the deeplink. The flow's collect calls
 * emit, which forwards every value to handleEvent, so the callbacks run one event at a time in the
 * collecting coroutine.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.main.NewsEvent
import gartevo.sketchar.main.NewsViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

/** Handles news events: dismisses, follows deeplinks or opens web links in the browser. */
class NewsEventCollector(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val viewModel: NewsViewModel,
    private val navKey: Destination.News,
    private val context: Context,
) : FlowCollector<NewsEvent> {
    suspend fun handleEvent(event: NewsEvent) {
        when (event) {
            NewsEvent.OnCloseClick -> onNavigationEvent(NavAction.Dismiss)
            NewsEvent.OnOkClick -> {
                // The tap is recorded before any routing, even when the deeplink later turns out
                // blank or unrecognized.
                viewModel.onTapped(navKey.id)
                val dest = navKey.deeplink
                if (dest.isNullOrBlank()) {
                    onNavigationEvent(NavAction.Dismiss)
                } else if (dest.startsWith("sketchar://")) {
                    val parsed = viewModel.parseDeeplink(dest)
                    onNavigationEvent(NavAction.Dismiss)
                    parsed?.let { onNavigationEvent(it) }
                } else if (dest.startsWith("www") || dest.startsWith("http://") || dest.startsWith("https://")) {
                    val activity = context as? Activity
                    activity?.let { BrowserActivity.start(it, dest) }
                    onNavigationEvent(NavAction.Dismiss)
                } else {
                    onNavigationEvent(NavAction.Dismiss)
                }
            }
        }
    }

    override suspend fun emit(value: NewsEvent) {
        handleEvent(value)
    }
}

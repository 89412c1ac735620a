package gartevo.sketchar.deeplinks

import android.content.Intent
import androidx.compose.runtime.snapshots.SnapshotStateList
import javax.inject.Inject
import gartevo.sketchar.base.L
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.NavigationKey

/**
 * Sends each deep link either onto the back stack or to the event callback, never both.
 */
class DeepLinkActivityEventHelper @Inject constructor(
    private val deepLinkEventHelper: DeepLinkEventHelper
) {

    /**
     * Processes deep link from intent and adds to backstack if it's a navigation deep link.
     * Returns true if the deep link was processed, false otherwise.
     */
    fun processIntentDeepLink(
        intent: Intent,
        backStack: SnapshotStateList<NavigationKey>,
        onNavigationEvent: (NavAction) -> Unit
    ): Boolean {
        // An intent without data is not a deep link, so this reports false.
        val data = intent.data ?: return false
        L.d(TAG, "Processing deep link from intent: $data")

        // Try to process as navigation deep link first
        val navigationKey = deepLinkEventHelper.processNavigationDeepLink(data)
        if (navigationKey != null) {
            backStack.add(navigationKey)
            L.d(TAG, "Navigated to: $navigationKey")
            return true
        }

        // If not a navigation deep link, process other event types
        val navigationEvent = deepLinkEventHelper.processDeepLink(data)
        if (navigationEvent != null) {
            onNavigationEvent(navigationEvent)
            L.d(TAG, "Processed event: $navigationEvent")
            return true
        }

        L.d(TAG, "Unknown deep link: $data")
        return false
    }

    private companion object {
        const val TAG = "DeepLinkActivityEventHelper"
    }
}

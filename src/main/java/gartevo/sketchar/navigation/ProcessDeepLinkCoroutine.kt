/*
 * Suspending step that sends a paywall navigation action, carrying the stored from value, to the
 * activity's resolver.
 */
package gartevo.sketchar.navigation

class ProcessDeepLinkCoroutine(private val activity: HubActivityV2, private val from: Int) {
    suspend fun process() {
        activity.contentResolver.handleNavigationEvent(NavAction.Paywall(from))
    }
}

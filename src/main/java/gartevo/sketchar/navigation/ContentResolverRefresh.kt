/*
 * When invoked, asks ContentResolver for the held instance's navigation actions and opens
 * notifications.
 */
package gartevo.sketchar.navigation

internal class ContentResolverRefresh(
    private val navigationEventHandler: ContentResolver,
) : () -> Unit {
    override fun invoke() {
        ContentResolver.getNavigationActions(navigationEventHandler).openNotifications()
    }
}

/*
 * No-argument action that calls openVRProjects on the given NavigationActions whenever invoked.
 */
package gartevo.sketchar.navigation

internal class NavigationActionCall(
    private val navigationActions: NavigationActions,
) : () -> Unit {
    override fun invoke() {
        navigationActions.openVRProjects()
    }
}

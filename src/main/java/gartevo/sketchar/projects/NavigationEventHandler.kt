/*
 * Maps projects-screen navigation actions onto the activity: Dismiss goes back, ErrorDialog shows
 * its message or the default error string, and other actions are ignored.
 */
package gartevo.sketchar.projects

import gartevo.sketchar.R
import gartevo.sketchar.navigation.NavAction

internal class NavigationEventHandler(private val activity: ProjectsActivity) : suspend (NavAction) -> Unit {
    override suspend fun invoke(nav: NavAction) {
        when (nav) {
            NavAction.Dismiss -> activity.onBackPressed()
            is NavAction.ErrorDialog -> activity.alertError(nav.message ?: R.string.error)
            else -> Unit
        }
    }
}

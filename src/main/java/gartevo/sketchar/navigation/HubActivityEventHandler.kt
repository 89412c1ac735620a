/*
 * Function object that hands each navigation action to the activity's resolver in a coroutine on
 * the activity's lifecycle scope, returning without waiting for it.
 */
package gartevo.sketchar.navigation

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class HubActivityEventHandler(private val activity: HubActivityV2) : (NavAction) -> Unit {
    override fun invoke(event: NavAction) {
        activity.lifecycleScope.launch {
            activity.contentResolver.handleNavigationEvent(event)
        }
    }
}

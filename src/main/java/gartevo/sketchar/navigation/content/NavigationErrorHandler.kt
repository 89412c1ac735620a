/*
 * Shows an error by string resource id. If the context is a BaseBaseActivity, its alert is shown
 * with a listener that navigates on dismiss; otherwise a Dismiss navigation is launched at once.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.navigation.NavAction

class NavigationErrorHandler(
    private val context: Context,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : (Int) -> Unit {
    override fun invoke(messageRes: Int) {
        (context as? BaseBaseActivity)?.alertError(
            messageRes,
            NavigationDismissListener(scope, onNavigationEvent)
        )
            ?: launchNavigationEvent(scope, onNavigationEvent, NavAction.Dismiss)
    }
}

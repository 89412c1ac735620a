/*
 * Dialog dismiss listener that launches NavAction.Dismiss through launchNavigationEvent on the
 * given scope.
 */
package gartevo.sketchar.navigation.content

import android.content.DialogInterface
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction

/**
 * The dialog argument is ignored, so every dismissal sends the same action.
 */
class NavigationDismissListener(val scope: CoroutineScope, val onNavigationEvent: suspend (NavAction) -> Unit) : DialogInterface.OnDismissListener { override fun onDismiss(dialog: DialogInterface) = launchNavigationEvent(scope, onNavigationEvent, NavAction.Dismiss) }

/*
 * Passes NavAction.Drafts to the navigation event handler.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

suspend fun BroadcastHelper.syncReceiverRefresh()
{
    contentResolver.handleNavigationEvent(NavAction.Drafts)
}

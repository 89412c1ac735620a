/*
 * Passes NavAction.Album with the uploaded collection id to the navigation event handler.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

suspend fun BroadcastHelper.syncCollectionUploaded(collectionUploaded: Long)
{
    contentResolver.handleNavigationEvent(NavAction.Album(collectionUploaded))
}

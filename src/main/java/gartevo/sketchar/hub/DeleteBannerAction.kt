/*
 * Passes the id from an OnStoryClose event to the banner DAO's delete call.
 */
package gartevo.sketchar.hub

import gartevo.sketchar.application.BaseApplication

internal suspend fun deleteBannerAction(event: HubEvent) {
    event as HubEvent.OnStoryClose
    BaseApplication.roomSketcharDatabase.storyBannerDao().setDeleteStoryBanner(event.id)
}

/*
 * Fetches feed banners, stores them through the Room story banner DAO and emits the response, or
 * emits null if any exception occurs.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.stories.FeedBannersResponse
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

internal class FeedBannersFlowCollector(private val viewModel: MainViewModel) : suspend (LiveDataScope<FeedBannersResponse?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<FeedBannersResponse?>) {
        try {
            val response = viewModel.repository.loadFeedBanners() as FeedBannersResponse?
            if (response != null) {
                val items = ArrayList<StoryBannerWithStories>()
                // A response with null data throws here, and the catch turns that into a logged
                // null emission.
                val data = response.data!!
                for (i in data.indices) {
                    // Each banner is wrapped together with its index in the response list.
                    items.add(StoryBannerWithStories(i, data[i]))
                }
                BaseApplication.roomSketcharDatabase.storyBannerDao().insertAll(items)
            }
            // A null response skips the database write and is emitted as null.
            scope.emit(response)
        } catch (e: Exception) {
            TimberLogger.logException(e.message ?: e.toString(), e)
            scope.emit(null)
        }
    }
}

package gartevo.sketchar.explore.story

import android.content.Intent
import android.os.Bundle
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.base.response.stories.FeedBannersResponse
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A story banner of the backend stand-in, opened the way the hub opens it (NavigationHelper.openStory). */
@RunWith(RobolectricTestRunner::class)
class StoryActivityTest {

    private fun storyIntent(banner: StoryBannerWithStories) =
        Intent(RuntimeEnvironment.getApplication(), StoryActivity::class.java)
            .putExtra("banner_id", banner.banner?.id)
            .putExtras(Bundle().apply { putParcelableArrayList("stories_list", ArrayList(banner.pages!!)) })

    @Test
    fun aBannersStoryShowsItsPagesInTurnAndClosesAfterTheLast() {
        signIn("demo@example.com")
        val data = (runBlocking { api.loadFeedBanners() } as FeedBannersResponse).data!!
        val banner = StoryBannerWithStories(0, data.first { it.campaign_name == "welcome" })
        // resumed but not laid out: under Robolectric the first layout runs the pages' 10 s timers at once
        val activity = Robolectric.buildActivity(StoryActivity::class.java, storyIntent(banner))
            .create().start().postCreate(null).resume().get()
        assertFalse(activity.isFinishing)
        assertEquals(2, activity.adapter.itemCount)

        activity.nextPage()
        assertEquals(1, activity.binding.storyViewpager.currentItem)
        activity.prevPage()
        assertEquals(0, activity.binding.storyViewpager.currentItem)
        activity.nextPage()
        activity.nextPage()
        assertTrue(activity.isFinishing)
    }
}

package gartevo.sketchar.explore.story

import android.content.Intent
import android.os.Bundle
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.server.BackendStandIn
import com.google.android.exoplayer2.Player
import org.robolectric.Shadows.shadowOf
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

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aPagesButtonHandsItsAppLinkToTheHub() {
        signIn("demo@example.com")
        val data = (runBlocking { api.loadFeedBanners() } as FeedBannersResponse).data!!
        val banner = StoryBannerWithStories(0, data.first { it.campaign_name == "challenges" })
        // laid out, so the page's fragment shows its button (its 10 s timer runs only as the clock moves)
        val activity = launch(StoryActivity::class.java, storyIntent(banner))
        settle(1) // a tap within half a second of the app's first click listener is taken for a double tap
        views(activity.window.decorView).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == "Try it" }.performClick()
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HubActivityV2::class.java.name, next.component!!.className)
        assertEquals("sketchar://contest/3", next.dataString)
    }

    @Test
    fun aVideoPagePlaysInThePlayerUntilItEndsAndAWebLinkOpensTheBrowser() {
        signIn("demo@example.com")
        val data = (runBlocking { api.loadFeedBanners() } as FeedBannersResponse).data!!
        val banner = StoryBannerWithStories(0, data.first { it.campaign_name == "welcome" })
        // its first page as a video page whose button links to the web
        banner.pages!![0].apply { video = BackendStandIn.apiBase.substringBefore("app/v3/") + "files/story.mp4"; buttonLink = "https://www.example.com/tutorial" }
        val activity = launch(StoryActivity::class.java, storyIntent(banner))
        assertEquals(View.VISIBLE, activity.binding.storySurfaceview.visibility)
        assertEquals(View.INVISIBLE, activity.binding.backgroundImage.visibility)
        assertEquals(banner.pages!![0].video, activity.player.currentMediaItem?.localConfiguration?.uri.toString())
        settle(1)
        views(activity.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == "Try it" }.performClick()
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        assertEquals("https://www.example.com/tutorial", next.getStringExtra("extra_link"))
        // no timer moves a video page on: the player's end does (the host has no decoder to play it to its end)
        settle(12)
        assertEquals(0, activity.binding.storyViewpager.currentItem)
        StoryPlayerListener(activity).onPlaybackStateChanged(Player.STATE_ENDED)
        assertEquals(1, activity.binding.storyViewpager.currentItem)
    }
}

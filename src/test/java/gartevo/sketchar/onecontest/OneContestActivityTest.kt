package gartevo.sketchar.onecontest

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.contests.SocialTestApplication
import gartevo.sketchar.contests.SocialTestSupport
import gartevo.sketchar.contests.SocialTestSupport.api
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One contest's page, opened the way OneContestActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialTestApplication::class)
class OneContestActivityTest {

    private fun open(contestId: Long): OneContestViewModel {
        val from = SocialTestSupport.launcher()
        OneContestActivity.start(from, contestId)
        val activity = SocialTestSupport.started(from, OneContestActivity::class.java)
        return ViewModelProvider(activity)[OneContestViewModel::class.java]
    }

    @Test
    fun aChallengeOpensWithItsEntriesAndALikeCounts() {
        SocialTestSupport.signIn("demo@example.com")
        val model = open(1L)
        assertTrue(SocialTestSupport.idleUntil {
            model.state.value.title == "Autumn Leaves" && model.contestLatestSource.list.size == 2
        })
        assertEquals(FeedItem.ContestKind.CHALLENGE, model.state.value.type)
        assertEquals(listOf(1L, 2L), model.contestMostLikedSource.list.map { it.id })

        val likes = { runBlocking { api.getContestEntry(2L).data!!.likes_count!! } }
        val before = likes()
        model.onEvent(OneContestEvent.LikeToggled(2L, true))
        assertTrue(SocialTestSupport.idleUntil { likes() == before + 1 })
        assertTrue(SocialTestSupport.idleUntil { model.contestLatestSource.list.first { it.id == 2L }.isLiked })
    }
}

package gartevo.sketchar.onecontest

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.base.FeedItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One contest's page, opened the way OneContestActivity.start opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OneContestActivityTest {

    private fun open(contestId: Long): OneContestViewModel {
        val from = launcher()
        OneContestActivity.start(from, contestId)
        val activity = started(from, OneContestActivity::class.java)
        return ViewModelProvider(activity)[OneContestViewModel::class.java]
    }

    @Test
    fun aChallengeOpensWithItsEntriesAndALikeCounts() {
        signIn("demo@example.com")
        val model = open(1L)
        until {
            model.state.value.title == "Autumn Leaves" && model.contestLatestSource.list.size == 2
        }
        assertEquals(FeedItem.ContestKind.CHALLENGE, model.state.value.type)
        assertEquals(listOf(1L, 2L), model.contestMostLikedSource.list.map { it.id })

        val likes = { runBlocking { api.getContestEntry(2L).data!!.likes_count!! } }
        val before = likes()
        model.onEvent(OneContestEvent.LikeToggled(2L, true))
        until { likes() == before + 1 }
        until { model.contestLatestSource.list.first { it.id == 2L }.isLiked }
    }
}

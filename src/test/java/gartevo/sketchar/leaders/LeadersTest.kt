package gartevo.sketchar.leaders

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.contests.SocialTestApplication
import gartevo.sketchar.contests.SocialTestSupport
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.onecontest.OneContestViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The leaderboard of a challenge's page (LeadersHelper through OneContestViewModel) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialTestApplication::class)
class LeadersTest {

    private fun leadersOf(contestId: Long): OneContestViewModel {
        val from = SocialTestSupport.launcher()
        OneContestActivity.start(from, contestId)
        val activity = SocialTestSupport.started(from, OneContestActivity::class.java)
        return ViewModelProvider(activity)[OneContestViewModel::class.java]
    }

    @Test
    fun aChallengesLeadersComeMostLikedFirst() {
        SocialTestSupport.signIn("demo@example.com")
        val model = leadersOf(3L)
        assertTrue(SocialTestSupport.idleUntil { model.leadersFlow.value.size == 2 })
        assertEquals(listOf("leo_draws", "mira"), model.leadersFlow.value.map { it.userName })
        assertEquals(listOf(15, 11), model.leadersFlow.value.map { it.likes })
    }
}

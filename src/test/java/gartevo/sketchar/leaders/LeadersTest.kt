/*
 * Opens a challenge's page from a launcher activity, takes OneContestViewModel from that
 * activity's store, and waits for its leaders flow to fill. The test signs in first, then checks
 * the names and the order of likes.
 */
package gartevo.sketchar.leaders

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.StartApplication.Companion.launcher
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.started
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.onecontest.OneContestViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The leaderboard of a challenge's page (LeadersHelper through OneContestViewModel) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LeadersTest {

    /**
     * The activity comes from the start request that OneContestActivity.start made from the
     * launcher, so the view model is the one that page uses.
     */
    private fun leadersOf(contestId: Long): OneContestViewModel {
        val from = launcher()
        OneContestActivity.start(from, contestId)
        val activity = started(from, OneContestActivity::class.java)
        return ViewModelProvider(activity)[OneContestViewModel::class.java]
    }

    @Test
    fun aChallengesLeadersComeMostLikedFirst() {
        signIn("demo@example.com")
        val model = leadersOf(3L)
        // until polls until both leaders have arrived, since they load asynchronously.
        until { model.leadersFlow.value.size == 2 }
        assertEquals(listOf("leo_draws", "mira"), model.leadersFlow.value.map { it.userName })
        // The likes read 15 and then 11, so the leaders are in descending order.
        assertEquals(listOf(15, 11), model.leadersFlow.value.map { it.likes })
    }
}

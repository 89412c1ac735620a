package gartevo.sketchar.contestlist

import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.contests.SocialTestApplication
import gartevo.sketchar.contests.SocialTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The challenges page of the Collab tab (ContestListLoader) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialTestApplication::class)
class ContestListLoaderTest {

    @Test
    fun theRunningChallengesLoadWithTheirEntriesAndNotTheEndedOne() {
        SocialTestSupport.signIn("demo@example.com")
        val model = SocialTestSupport.viewModel(CollabTabViewModel::class.java)
        // the page's pull to refresh
        SocialTestSupport.send { model.eventFlow.emit(CollabEvent.LoadRooms) }
        assertTrue(SocialTestSupport.idleUntil { model.challengeListSource.list.size == 2 })
        val challenges = model.challengeListSource.list.associateBy { it.name }
        assertEquals(setOf("Autumn Leaves", "Night City"), challenges.keys)
        assertEquals(setOf(1L, 2L), challenges.getValue("Autumn Leaves").previewList.map { it.first }.toSet())
        assertTrue(challenges.values.none { it.isForPro })
    }
}

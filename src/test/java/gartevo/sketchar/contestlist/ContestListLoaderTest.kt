/*
 * Checks the challenges list of the Collab tab against the test backend. Emitting LoadRooms on
 * CollabTabViewModel's event flow, as the page's refresh does, fills challengeListSource, whose
 * items are then checked for names, entry previews and the pro flag.
 */
package gartevo.sketchar.contestlist

import gartevo.sketchar.StartApplication.Companion.send
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTabViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The challenges page of the Collab tab (ContestListLoader) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContestListLoaderTest {

    @Test
    fun theRunningChallengesLoadWithTheirEntriesAndNotTheEndedOne() {
        signIn("demo@example.com")
        val model = viewModel(CollabTabViewModel::class.java)
        // the page's pull to refresh
        send { model.eventFlow.emit(CollabEvent.LoadRooms) }
        // The wait is for exactly three items; the name set checked next then shows which three
        // arrived.
        until { model.challengeListSource.list.size == 3 }
        val challenges = model.challengeListSource.list.associateBy { it.name }
        assertEquals(setOf("Autumn Leaves", "Night City", "Golden Hour"), challenges.keys)
        assertEquals(setOf(1L, 2L), challenges.getValue("Autumn Leaves").previewList.map { it.first }.toSet())
        // the pro one (access level 1) carries the pro mark
        assertEquals(setOf("Golden Hour"), challenges.values.filter { it.isForPro }.map { it.name }.toSet())
    }
}

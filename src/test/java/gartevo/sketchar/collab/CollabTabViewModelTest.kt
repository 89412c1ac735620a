package gartevo.sketchar.collab

import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import gartevo.sketchar.contests.SocialTestApplication
import gartevo.sketchar.contests.SocialTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The hub's Collab tab and the create-room screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SocialTestApplication::class)
class CollabTabViewModelTest {

    @Test
    fun theCollabsAndTheRoomsLoadWhenTheTabAsksForThem() {
        SocialTestSupport.signIn("leo@example.com")
        val model = SocialTestSupport.viewModel(CollabTabViewModel::class.java)
        SocialTestSupport.send {
            model.eventFlow.emit(CollabEvent.LoadMore)
            model.eventFlow.emit(CollabEvent.Reload)
            model.eventFlow.emit(CollabEvent.HubOpened)
        }
        assertTrue(SocialTestSupport.idleUntil {
            model.latestCollabSource.list.size == 2 && model.featuredCollabSource.list.isNotEmpty() &&
                model.rooms.isNotEmpty() && model.latestRoomSource.list.size >= 2
        })
        assertEquals(setOf("Ocean Mural", "Forest Friends"), model.latestCollabSource.list.map { it.name }.toSet())
        assertEquals(listOf("Ocean Mural"), model.featuredCollabSource.list.map { it.name })
        // the tab's room list holds the running rooms; the sorted sources hold the ended ones too
        assertTrue(model.rooms.any { it.name == "Morning doodles" } && model.rooms.all { it.state == "active" })
        assertTrue(model.latestRoomSource.list.map { it.name }.containsAll(listOf("Morning doodles", "Old jam")))
        // leo hosts the ended room of the seed
        assertTrue(SocialTestSupport.idleUntil { model.myRoomsSource.list.map { it.name } == listOf("Old jam") })
    }

    @Test
    fun aCreatedRoomOpensAndJoinsTheRoomLists() {
        SocialTestSupport.signIn("mira@example.com")
        val create = SocialTestSupport.viewModel(CreateRoomViewModel::class.java)
        val events = ArrayList<CreateRoomEvent>()
        SocialTestSupport.send { create.navigationEvent.collect { events.add(it) } }
        create.onEvent(CreateRoomEvent.OnNameChanged("Test jam"))
        create.onEvent(CreateRoomEvent.OnDescChanged("Draw a boat"))
        create.onEvent(CreateRoomEvent.CreateRoomRequested)
        assertTrue(SocialTestSupport.idleUntil { events.isNotEmpty() })
        val created = events.single() as CreateRoomEvent.OnRoomCreated
        assertEquals(create.state.value.sizeOption.size, created.size)

        val tab = SocialTestSupport.viewModel(CollabTabViewModel::class.java)
        tab.onRoomSearchChanged("Test jam")
        SocialTestSupport.send { tab.eventFlow.emit(CollabEvent.ClearAndLoad) }
        assertTrue(SocialTestSupport.idleUntil { tab.rooms.any { it.id == created.roomId } })
        assertTrue(SocialTestSupport.idleUntil { tab.latestRoomSource.list.map { it.roomId } == listOf(created.roomId) })
    }
}

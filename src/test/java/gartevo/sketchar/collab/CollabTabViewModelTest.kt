package gartevo.sketchar.collab

import gartevo.sketchar.StartApplication.Companion.send
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hub's Collab tab and the create-room screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollabTabViewModelTest {

    @Test
    fun theCollabsAndTheRoomsLoadWhenTheTabAsksForThem() {
        signIn("leo@example.com")
        val model = viewModel(CollabTabViewModel::class.java)
        send {
            model.eventFlow.emit(CollabEvent.LoadMore)
            model.eventFlow.emit(CollabEvent.Reload)
            model.eventFlow.emit(CollabEvent.HubOpened)
        }
        until {
            model.latestCollabSource.list.size == 2 && model.featuredCollabSource.list.isNotEmpty() &&
                model.rooms.isNotEmpty() && model.latestRoomSource.list.size >= 2
        }
        assertEquals(setOf("Ocean Mural", "Forest Friends"), model.latestCollabSource.list.map { it.name }.toSet())
        assertEquals(listOf("Ocean Mural"), model.featuredCollabSource.list.map { it.name })
        // the tab's room list holds the running rooms; the sorted sources hold the ended ones too
        assertTrue(model.rooms.any { it.name == "Morning doodles" } && model.rooms.all { it.state == "active" })
        assertTrue(model.latestRoomSource.list.map { it.name }.containsAll(listOf("Morning doodles", "Old jam")))
        // leo hosts the ended room of the seed
        until { model.myRoomsSource.list.map { it.name } == listOf("Old jam") }
    }

    @Test
    fun aCreatedRoomOpensAndJoinsTheRoomLists() {
        signIn("mira@example.com")
        val create = viewModel(CreateRoomViewModel::class.java)
        val events = ArrayList<CreateRoomEvent>()
        send { create.navigationEvent.collect { events.add(it) } }
        create.onEvent(CreateRoomEvent.OnNameChanged("Test jam"))
        create.onEvent(CreateRoomEvent.OnDescChanged("Draw a boat"))
        create.onEvent(CreateRoomEvent.CreateRoomRequested)
        until { events.isNotEmpty() }
        val created = events.single() as CreateRoomEvent.OnRoomCreated
        assertEquals(create.state.value.sizeOption.size, created.size)

        val tab = viewModel(CollabTabViewModel::class.java)
        tab.onRoomSearchChanged("Test jam")
        send { tab.eventFlow.emit(CollabEvent.ClearAndLoad) }
        until { tab.rooms.any { it.id == created.roomId } }
        until { tab.latestRoomSource.list.map { it.roomId } == listOf(created.roomId) }
    }
}

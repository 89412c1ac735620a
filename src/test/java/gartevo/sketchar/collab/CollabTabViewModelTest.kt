package gartevo.sketchar.collab

import android.graphics.Bitmap
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.send
import android.content.Intent
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.collab.add.AddCollabActivity
import gartevo.sketchar.onecollab.CollabActivity
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import java.io.File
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
    fun theFeaturedPageHasItsFirstRoomAndCollabAsTheTabOpens() {
        signIn("demo@example.com")
        // no event sent: what the hub's tab shows first (CollabsContent's room and featured collab cards)
        val model = viewModel(CollabTabViewModel::class.java)
        until { model.rooms.isNotEmpty() && model.featuredCollabSource.list.isNotEmpty() }
        assertEquals("Ocean Mural", model.featuredCollabSource.list.first().name)
        assertTrue(model.rooms.any { it.name == "Morning doodles" })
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

    @Test
    fun aCollabCreatedFromAnImageOpensAsANewCollab() {
        signIn("mira@example.com")
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "reference.png").apply {
            outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // what the image chooser starts with the picked image (AddCollabActivity.start)
        val add = launch(AddCollabActivity::class.java, Intent(app, AddCollabActivity::class.java).putExtra("extra_path", image.path))
        tap(add, app.getString(R.string.collab_create_button))
        until("the created collab") { shadowOf(add).peekNextStartedActivity() != null }
        val opened = shadowOf(add).nextStartedActivity
        assertEquals(CollabActivity::class.java.name, opened.component!!.className)
        val id = opened.getLongExtra("contest_id", -1L)
        val collab = runBlocking { api.getContest(id) }.data!!
        runBlocking { api.deleteContest(id) } // the seed's collab lists stay as the other tests know them
        assertEquals("collab", collab.contest_type)
        // no name typed: the page's default one
        assertTrue(collab.name!!.startsWith(app.getString(R.string.main_tabbar_collab)))
    }
}

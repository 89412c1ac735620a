package gartevo.sketchar.collab

import android.graphics.Bitmap
import gartevo.sketchar.StartApplication.Companion.api
import gartevo.sketchar.StartApplication.Companion.send
import android.content.Intent
import android.app.Activity
import android.net.Uri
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
import gartevo.sketchar.StartApplication.Companion.installed
import gartevo.sketchar.StartApplication.Companion.texts
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.StartApplication.Companion.viewModel
import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import android.view.View
import android.content.ContentValues
import gartevo.sketchar.base.table.items.ProjectDbItem
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.navigation.content.handleCollabEvent
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.projects.projects.ProjectType
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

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
            model.latestCollabSource.list.size == 3 && model.featuredCollabSource.list.isNotEmpty() &&
                model.rooms.isNotEmpty() && model.latestRoomSource.list.size >= 2
        }
        assertEquals(setOf("Ocean Mural", "Forest Friends", "Pixel Garden"), model.latestCollabSource.list.map { it.name }.toSet())
        assertEquals(listOf("Ocean Mural"), model.featuredCollabSource.list.map { it.name })
        // the tab's room list holds the running rooms; the sorted sources hold the ended ones too
        assertTrue(model.rooms.any { it.name == "Morning doodles" } && model.rooms.all { it.state == "active" })
        assertTrue(model.latestRoomSource.list.map { it.name }.containsAll(listOf("Morning doodles", "Old jam")))
        // leo hosts the ended room of the seed
        until { model.myRoomsSource.list.map { it.name } == listOf("Old jam") }
    }

    @Test
    fun myCollabsShowHowManyTookPartInThem() {
        signIn("leo@example.com")
        val model = viewModel(CollabTabViewModel::class.java)
        send { model.eventFlow.emit(CollabEvent.LoadMore) }
        until { model.collabsListSource.list.any { it.name == "Forest Friends" } }
        val shown = model.collabsListSource.list.single { it.name == "Forest Friends" }
        assertEquals(runBlocking { api.getContest(shown.id).data!!.participants_count }, shown.participantsCount)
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
    fun theChallengesPageShowsTheRunningChallengesAsItOpens() {
        installed()
        val hub = launch(HubActivityV2::class.java).also { settle(3) }
        tap(hub, "collab")
        tap(hub, "Challenges")
        // no pull to refresh: the page's lists load with the tab (Compose lays the page out when the window draws)
        until("the running challenges") {
            hub.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            texts(hub).containsAll(listOf("Night City", "Golden Hour"))
        }
        // the archive beside them holds the ended challenges only, not the running contests
        assertFalse("Cats and Dogs" in texts(hub))
    }

    @Test
    fun theFeaturedPagesChallengeCardGivesTheImageLoaderItsCover() {
        installed()
        // the sources the image loader gets (ImageContent logs each as "imageloader:<source>")
        val loaded = java.util.Collections.synchronizedList(ArrayList<String>())
        val tree = object : timber.log.Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { loaded.add(message) }
        }
        timber.log.Timber.plant(tree)
        try {
            val hub = launch(HubActivityV2::class.java).also { settle(3) }
            tap(hub, "collab")
            // the first running challenge's card: its cover is the challenge's background image, not its name
            val cover = runBlocking { api.getContest(1L) }.data!!.background_image_url
            until("the challenge card's cover") {
                hub.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
                "imageloader:$cover" in loaded
            }
            assertFalse("imageloader:Autumn Leaves" in loaded)
        } finally {
            timber.log.Timber.uproot(tree)
        }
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

    /** The semantics nodes of each window (the tab's picker and sheet are windows of their own), by window. */
    private fun windows(): List<List<SemanticsNode>> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun roots(view: View): List<RootForTest> = if (view is RootForTest) listOf(view)
            else if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return views.filterIsInstance<View>().map { v -> roots(v).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) } }
    }

    private fun SemanticsNode.has(text: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

    /** Taps the first clickable node (or clickable parent of the node) that [which] picks in the window holding [text]. */
    private fun tapIn(text: String, which: (SemanticsNode) -> Boolean) {
        var node: SemanticsNode? = windows().last { w -> w.any { it.has(text) } }.first(which)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(2)
    }

    /** The hub's Collab tab on its Collabs page, laid out (Compose lays the page out when the window draws). */
    private fun openCollabsPage(): HubActivityV2 {
        val hub = launch(HubActivityV2::class.java).also { settle(3) }
        tap(hub, "collab")
        tap(hub, "Collabs")
        hub.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        settle(1)
        return hub
    }

    @Test
    fun aProjectPickedInTheBasedOnAProjectSheetOpensTheNewCollabWithIt() {
        signIn("mira@example.com")
        // a stored project: its row, its archive in the projects folder and its thumbnail
        val name = "harbour-${System.nanoTime()}"
        DatabaseHelper.getInstance(app).saveProjectZip(name, ProjectType.brType)
        val zip = File(StorageFolders.DEFAULT_PROJECTFOLDER, "$name.sketchar").apply { writeText("archive") }
        val thumb = File(MediaFileManager.getProjectThumbsFolder(), "$name.png").apply {
            outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val hub = openCollabsPage()
        // the Collabs page's create banner (its button under the subtitle), then the picker's "Based on a project":
        // the sheet with the stored projects
        val subtitle = app.getString(R.string.collab_banner_subtitle)
        tapIn(subtitle) { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.parent?.children.orEmpty().any { it.has(subtitle) } }
        val based = app.getString(R.string.collab_template_project_based)
        tapIn(based) { it.has(based) }
        val title = app.getString(R.string.collab_choose_template_title)
        // the project's tile: the sheet's clickable that is neither its back nor its close
        tapIn(title) { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
        until("the new collab's screen") { hub.backStack.last() is Destination.AddCollab }
        val add = hub.backStack.last() as Destination.AddCollab
        assertEquals(zip.path, add.projectZipPath)
        assertEquals(thumb.path, add.pathOfImage)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked photo is decoded (ImageUtils.saveBitmapToCache)
    fun aCollabMadeFromAPickedPhotoIsListedUnderMyCollabs() {
        val me = signIn("mira@example.com")
        val hub = openCollabsPage()
        // the Collabs page's create button by its label, then the picker's "Photo as reference": the photo picker
        val create = app.getString(R.string.collab_create_button)
        tapIn(create) { it.has(create) }
        val photo = app.getString(R.string.collab_template_photo_as_ref)
        tapIn(photo) { it.has(photo) }
        val picker = shadowOf(hub).nextStartedActivityForResult
        val image = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        hub.activityResultRegistry.dispatchResult(picker.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // the screens started in turn (the picker's request, already answered, is skipped)
        fun next(from: Activity, type: Class<*>): Intent {
            var found: Intent? = null
            until(type.simpleName) { found = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name }; found != null }
            return found!!
        }
        val add = launch(AddCollabActivity::class.java, next(hub, AddCollabActivity::class.java))
        tap(add, create)
        val id = next(add, CollabActivity::class.java).getLongExtra("contest_id", -1L)
        val mine = runBlocking { api.getCollabsPage(me.id!!, 0) }.data.orEmpty().map { it.id }
        runBlocking { api.deleteContest(id) }
        assertTrue(id in mine)
    }

    @Test
    fun aPickedProjectOpensTheNewCollabOnlyWithItsArchiveAndTakesItsServerThumbnailWhenNoneIsKept() {
        signIn("mira@example.com")
        val model = viewModel(CollabTabViewModel::class.java)
        // a synced project known here by its row and its server thumbnail
        val db = DatabaseHelper.getInstance(app)
        val name = "synced-${System.nanoTime()}"
        db.saveProjectZip(name, ProjectType.brType)
        db.writableDatabase.update("projects_zip", ContentValues().apply { put("thumb_url", "https://api.example/img/$name.png") }, "filename = ?", arrayOf(name))
        val id = ProjectDbItem.fromCursor(db.getProjectZipByFilename(name)).single().id!!
        val sent = ArrayList<NavAction>()
        val pick = { send { handleCollabEvent(CollabEvent.ProjectSelected(id), model) { sent.add(it) } } }
        // no archive on the device and no url to fetch it from: nothing opens, and the sheet closes
        model.showProjectPicker.value = true
        pick()
        until { !model.showProjectPicker.value }
        assertTrue(sent.isEmpty())
        val zip = File(StorageFolders.DEFAULT_PROJECTFOLDER, "$name.sketchar").apply { writeText("archive") }
        pick()
        until { sent.isNotEmpty() }
        assertEquals(NavAction.CreateCollabFromProject("https://api.example/img/$name.png", zip.path), sent.single())
    }
}

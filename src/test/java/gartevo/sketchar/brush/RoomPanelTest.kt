package gartevo.sketchar.brush

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import gartevo.sketchar.StartApplication.Companion.INSTALL
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.newAccount
import gartevo.sketchar.StartApplication.Companion.prefs
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.zip.BrushFileService
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.canvas.BrushSetCatalog
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.loadingOf
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.WebSocketGenerator
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The room panel of the canvas as its host taps it: the host (signed in to the app) creates a room and opens it on the
 * canvas; a second account joins the same room from outside the app, with its own token, over the stand-in's HTTP join
 * and room socket (the app's own room client, WebSocketGenerator, for the join), and keeps the frames the room sends it.
 */
@RunWith(RobolectricTestRunner::class)
class RoomPanelTest {

    private lateinit var activity: BrushComposeActivity
    private val vm get() = activity.viewModel
    private lateinit var roomId: String
    private var guestId = 0L
    private var guest: WebSocket? = null
    private val frames = CopyOnWriteArrayList<JSONObject>()

    @After
    fun close() {
        guest?.close(1000, null)
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** The host's canvas in a new room, the guest in it too (seen by the canvas). */
    private fun open() {
        signIn(name = "Host")
        roomId = runBlocking { BaseApplication.appComponent.getWebSocketApi().createRoom(WebSocketGenerator.RoomData(name = "Jam")) }.id!!
        BrushSetCatalog.getBrushSets().flatMap { it.brushIds }.forEach { BrushFileService.shared.saveBrush(app.filesDir, it, BrushSettings(name = it)) }
        System.setProperty("robolectric.createActivityContexts", "true")
        val intent = Intent(app, BrushComposeActivity::class.java).putExtra("extra_canvassize", "1080,1920").putExtra("extra_multiplayer_room_id", roomId)
        activity = launch(BrushComposeActivity::class.java, intent)
        until("the room") { vm.webSocketHelper.roomName.value == "Jam" }

        val login = Login().apply { email = newAccount("Guest"); password = "sketch123" }
        val token = runBlocking { (ServiceGenerator.createService(app, "", null, prefs().getString(INSTALL, null)) as ServerService).login("en", login).data!!.token!! }
        val url = runBlocking { WebSocketGenerator.createService(app, token).joinRoom(roomId, WebSocketGenerator.MULTIPLAYER_VERSION) }.url!!
        guest = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { frames.add(JSONObject(text)) }
        })
        until("the host and the guest on the canvas") {
            vm.webSocketHelper.websocketStatus.value is MultiplayerState.Active && vm.webSocketHelper.users.any { it.name == "Guest" }
        }
        guestId = vm.webSocketHelper.users.single { it.name == "Guest" }.id!!
        // the canvas asks the room for its snapshot and finishes loading the (empty) room
        until("the room loaded") { vm.webSocketHelper.websocketStatus.value.loadingOf() == PreviewState.Done }
        settle(1)
        assertFalse("Loading preview…" in texts())
    }

    /** The nodes of every window (menus and sheets are windows of their own), or of the canvas's window alone. */
    private fun nodes(canvasOnly: Boolean = false): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = if (canvasOnly) listOf(activity.window.decorView)
            else global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return views.filterIsInstance<View>().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts() = nodes().flatMap { it.texts() }

    private fun SemanticsNode.click() {
        var node: SemanticsNode? = this
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(1)
    }

    /** The last node showing [text] (the topmost window: an open menu over its sheet). */
    private fun click(text: String) = (nodes().lastOrNull { text in it.texts() } ?: error("no $text in ${texts()}")).click()

    /** The host's overflow menu of the top panel (the three dots: the last clickable icon without a description). */
    private fun menu(item: String) {
        nodes(canvasOnly = true).last { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && SemanticsActions.OnClick in it.config }.click()
        click(item)
    }

    /** The guest's row menu of the participants sheet, then [item] of it. */
    private fun guestMenu(item: String) {
        if (!vm.showParticipantsList.value) menu("Participants")
        nodes().single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("More") }.click()
        click(item)
    }

    /** The room as the stand-in holds it, through the room list. */
    private fun stored() = runBlocking { BaseApplication.appComponent.getWebSocketApi().getRooms(null, null, null, 50, 0, null) }.data.single { it.id == roomId }

    /** The guest's entry of the last room_info the room sent the guest. */
    private fun guestSees(): JSONObject? = frames.lastOrNull { it.optString("event") == "room_info" }?.getJSONObject("room")?.let { room ->
        room.getJSONArray("users_history").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.single { it.getLong("id") == guestId }
            .put("room_state", room.getString("state"))
    }

    @Test
    fun theGuestIsInTheParticipantsSheet() {
        open()
        menu("Participants")
        assertTrue(vm.showParticipantsList.value)
        val shown = texts()
        assertTrue("$shown", "Guest" in shown && "Host" in shown && "All (2)" in shown)
    }

    @Test
    fun theHostMakesTheGuestASpectatorAndBackAParticipant() {
        open()
        guestMenu("Make as spectator")
        until("the role in the room") { guestSees()?.getString("role") == "viewer" }
        assertEquals("viewer", stored().users!!.single { it.id == guestId }.role)
        until("the host's list") { vm.webSocketHelper.users.single { it.id == guestId }.role == "viewer" }
        // the guest's row now offers the way back
        guestMenu("Make as participant")
        until("the role back") { guestSees()?.getString("role") == "participant" }
    }

    @Test
    fun aBannedGuestIsToldAndOfferedAnUnban() {
        open()
        guestMenu("Ban")
        until("the ban") { frames.any { it.optJSONObject("data")?.optString("message") == "you_banned" } }
        assertEquals("banned", stored().users!!.single { it.id == guestId }.role)
        until("the host's list") { vm.webSocketHelper.users.single { it.id == guestId }.role == "banned" }
        // the guest's row now offers an unban only
        guestMenu("Unban")
        until("the unban") { guestSees()?.getString("role") == "participant" }
    }

    @Test
    fun theHostRenamesTheRoomInTheEditSheet() {
        open()
        menu("Edit room")
        assertTrue(vm.showEditRoom.value)
        val field = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Jam" }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Evening jam"))
        settle(1)
        click("Save")
        assertFalse(vm.showEditRoom.value)
        until("the new name") { frames.any { it.optString("event") == "room_info" && it.getJSONObject("room").getString("name") == "Evening jam" } }
        assertEquals("Evening jam", stored().name)
        until("the host's canvas") { vm.webSocketHelper.roomName.value == "Evening jam" }
    }

    @Test
    fun theInvitePillSharesTheRoomsLink() {
        open()
        click("Invite")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/room/$roomId"))
    }

    @Test
    fun theHostEndsTheRoomAndTheGuestIsToldItEnded() {
        open()
        menu("End session")
        until("the guest told") { guestSees()?.getString("room_state") == "ended" }
        assertEquals("ended", stored().state)
        // the host's canvas ends too, and stays ended when the guest leaves; its drawing tools are hidden
        guest?.close(1000, null)
        settle(3)
        assertEquals(MultiplayerState.Ended, vm.webSocketHelper.websocketStatus.value)
        assertTrue(nodes(canvasOnly = true).none { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("canvas_undo") })
    }
}

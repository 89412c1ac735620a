package gartevo.sketchar.collab

import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import gartevo.sketchar.multiplayer.timelapse.MultiplayerTimelapseWorker
import gartevo.sketchar.server.service.WebSocketGenerator
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import java.util.concurrent.Executors
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.brushesv2.engine.TouchPoint
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.signIn
import gartevo.sketchar.StartApplication.Companion.until
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.state.Role
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A room of the Collab tab opened on the canvas: the canvas's room connection (as its DI builds it for the room id)
 * joins the room over HTTP and opens the room socket of the backend stand-in when the canvas resumes; strokes go to the
 * room over that socket.
 */
@RunWith(RobolectricTestRunner::class)
class RoomJoinTest {

    private val app = RuntimeEnvironment.getApplication()

    /** What WebSocketHelperFactory gives the canvas for the intent's room id. */
    private fun room(id: String) =
        RoomConnection(BrushesHelper(app.assets, app.filesDir, false), id, BaseApplication.appComponent.getWebSocketApi(), app.cacheDir)

    /** The strokes the room holds, as the Collab tab's room list gets them. */
    private fun strokesIn(id: String): Long = runBlocking {
        BaseApplication.appComponent.getWebSocketApi().getRooms(null, null, null, 50, 0, null).data.single { it.id == id }.events_count ?: 0L
    }

    @Test
    fun aSeedRoomIsJoinedOnTheRoomSocketAndJoinedAgainAfterAReset() {
        val me = signIn("leo@example.com").id
        val room = room("r1a2b3")
        try {
            // BrushViewModel.onResume while the room is still Connecting
            room.reconnect()
            until {
                room.websocketStatus.value is MultiplayerState.Active && room.users.any { it.id == me }
            }
            assertEquals("Morning doodles", room.roomName.value)
            assertEquals(Role.PARTICIPANT, (room.websocketStatus.value as MultiplayerState.Active).role)

            // a stroke drawn on the canvas goes to the room
            val before = strokesIn("r1a2b3")
            room.sendDrawEvent(listOf(BezierNode(TouchPoint(10f, 20f, 1f))), 7L, false)
            until { strokesIn("r1a2b3") == before + 1 }

            // a reset forgets the socket address: the next resume joins again
            room.resetConnection()
            room.reconnect()
            until { room.websocketStatus.value is MultiplayerState.Active }
        } finally {
            room.disconnectByUser()
        }
    }

    @Test
    fun aDroppedSocketComesBackOnItsOwnWithTheJoinedAddress() {
        signIn("mira@example.com")
        val room = room("r1a2b3")
        try {
            room.reconnect()
            until { room.websocketStatus.value is MultiplayerState.Active }
            // the network drops the socket: the backoff reconnect opens the address the join gave
            room.websocket!!.cancel()
            until { room.websocketStatus.value !is MultiplayerState.Active }
            until { room.websocketStatus.value is MultiplayerState.Active }
            assertEquals("Morning doodles", room.roomName.value)
        } finally {
            room.disconnectByUser()
        }
    }

    @Test
    fun aRoomWhoseNameHoldsASocketNoteStaysJoined() {
        signIn("mira@example.com")
        val name = "Sketches onClosed at dusk"
        val id = runBlocking { BaseApplication.appComponent.getWebSocketApi().createRoom(WebSocketGenerator.RoomData(name = name)) }.id!!
        val room = room(id)
        try {
            room.reconnect()
            until { room.roomName.value == name }
            // the name inside room_info is no close of the socket: the room stays joined, with no reconnect
            settle(2)
            assertTrue(room.websocketStatus.value.toString(), room.websocketStatus.value is MultiplayerState.Active)
        } finally {
            room.disconnectByUser()
        }
    }

    @Test
    fun anEndedRoomIsNotJoinedAndTheCanvasHearsWhy() {
        signIn("mira@example.com")
        val room = room("r4c5d6")
        val errors = ArrayList<RoomConnection.ErrorKind>()
        val listening = MainScope().launch { room.connectionErrorFlow.collect { errors.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()
        try {
            room.reconnect()
            until { errors.isNotEmpty() }
            assertEquals(listOf(RoomConnection.ErrorKind.GENERIC), errors)
            assertEquals(MultiplayerState.Disconnected, room.websocketStatus.value)
        } finally {
            listening.cancel()
            room.disconnectByUser()
        }
    }

    /** The worker as WorkManager runs it, with the input NavigationHelper.generateTimelapse queues; the progress it publishes. */
    private fun timelapse(id: String, progress: MutableList<Int>): ListenableWorker.Result {
        val input = Data.Builder().putString("room_id", id).putInt("room_width", 1080).putInt("room_height", 1440).build()
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), input, listOf("multiplayer_timelapse"), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.IO, WorkManagerTaskExecutor(executor), (androidx.work.WorkManager.getInstance(app) as androidx.work.impl.WorkManagerImpl).configuration.workerFactory,
            { _, _, data -> progress.add(data.getInt("timelapse_progress", -1)); SettableFuture.create<Void>().apply { set(null) } },
            { _, _, _ -> error("no foreground") })
        return runBlocking { MultiplayerTimelapseWorker(app, params).doWork() }.also { executor.shutdown() }
    }

    /**
     * The room timelapse: the worker takes the room's strokes from the stand-in's snapshot, loads the brushes and turns
     * the strokes into the canvas's touches. The video needs the GL render thread's encoder: Robolectric's MediaCodec
     * gives no input surface (VideoEncoderCore: createInputSurface() is null), so the thread never gets ready, its
     * start times out (10 s) and the worker fails there.
     */
    @Test
    fun aRoomsTimelapseTakesItsStrokesUpToTheVideoEncoder() {
        signIn("leo@example.com")
        // a stroke of the canvas's brush drawn in the room (the canvas's helper loads the bundled brushes)
        val brushes = BrushesHelper(app.assets, app.filesDir)
        assertTrue(brushes.selectBrushByName(brushId = "Coal 2B"))
        val room = RoomConnection(brushes, "r1a2b3", BaseApplication.appComponent.getWebSocketApi(), app.cacheDir)
        try {
            room.reconnect()
            until { room.websocketStatus.value is MultiplayerState.Active }
            val before = strokesIn("r1a2b3")
            room.sendDrawEvent(listOf(BezierNode(TouchPoint(10f, 20f, 1f)), BezierNode(TouchPoint(40f, 60f, 1f))), 3L, false)
            until { strokesIn("r1a2b3") == before + 1 }
        } finally {
            room.disconnectByUser()
        }
        val progress = ArrayList<Int>()
        val made = timelapse("r1a2b3", progress)
        // snapshot read, brushes loaded, strokes converted, then handed to the video encoder, whose file it gives
        assertEquals(listOf(5, 10, 15), progress.take(3))
        assertTrue(made.toString(), made is ListenableWorker.Result.Success && java.io.File(made.outputData.getString("output_file")!!).isFile)

        // an empty room makes no timelapse: it fails before any progress
        val none = ArrayList<Int>()
        assertEquals(ListenableWorker.Result.failure(), timelapse("r4c5d6", none))
        assertTrue(none.isEmpty())
    }
}

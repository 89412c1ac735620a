/*
 * Checks EventJsonCodec.decodeEvent, which turns a binary Events.Event frame into a JSON string.
 * read() parses that string with the client's shared Gson into WebSocketGenerator.Event, the same
 * classes the socket listeners use. Draw and room-info frames are checked field by field. A frame
 * the codec does not name must decode to a bare unknown event.
 */
package gartevo.sketchar.server

import android.app.Application
import gartevo.sketchar.server.service.EventJsonCodec
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.WebSocketGenerator
import io.sketchar.draw.proto.Events
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Binary room frames come out as the JSON that the socket listeners read into WebSocketGenerator's
 * classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventJsonCodecTest {

    /**
     * Round trip: the protobuf is serialised with toByteArray, decoded to JSON, then parsed by
     * Gson. Any field name that differs between the codec's JSON and the Gson classes shows up as
     * a null or default value in the asserts.
     */
    private fun read(event: Events.Event): WebSocketGenerator.Event =
        ServiceGenerator.gson.fromJson(EventJsonCodec.decodeEvent(event.toByteArray()), WebSocketGenerator.Event::class.java)

    @Test
    fun aDrawFrameReadsAsTheLiveDrawEvent() {
        val point = Events.ControlPoint.newBuilder().setX(1.5).setY(2.0).setSpeed(0.5).build()
        val draw = Events.DrawEvent.newBuilder()
            .setStrokeId("s-1").setTool("brush").setBrushSettingsId(7).setBrushWeight(3f).setBrushIntensity(0.5f)
            .setBrushColor(Events.Color.newBuilder().setR(10).setG(20).setB(30))
            .setRandomSeed(42).setTimestamp(1000L).setUserId(5L)
            .addPoints(Events.Point.newBuilder().setAnchor(point))
            .build()
        // The DrawEvent is wrapped in a Draw, which is wrapped in an Event; the decoded JSON must
        // name the result "draw".
        val event = read(Events.Event.newBuilder().setDraw(Events.Draw.newBuilder().setDraw(draw)).build())

        assertEquals("draw", event.event)
        val read = event.draw!!
        assertEquals("s-1", read.stroke_id)
        assertEquals(7, read.brush_settings_id)
        assertEquals(WebSocketGenerator.Color(10, 20, 30), read.brush_color)
        assertEquals(5L, read.user_id)
        assertEquals(1000L, read.timestamp)
        // The anchor's double values 1.5, 2.0 and 0.5 must come back as the floats in Point. The
        // id is never set on the builder, so it must stay null rather than take a default.
        assertEquals(WebSocketGenerator.Point(1.5f, 2f, 0.5f), read.points!!.single().anchor)
        assertNull(read.id)
    }

    @Test
    fun roomInfoAndUnknownFrames() {
        val user = Events.UserView.newBuilder().setId(3).setUsername("mira").setRole("host")
        val room = Events.Room.newBuilder().setId("r1").setHostId(3).setName("Room")
            .setSize(Events.Size.newBuilder().setWidth(1080).setHeight(720)).addUsers(user).setState("active")
        val info = read(Events.Event.newBuilder().setRoomInfo(Events.RoomInfo.newBuilder().setRoom(room)).build())
        assertEquals("room_info", info.event)
        assertEquals(WebSocketGenerator.Size(1080, 720), info.room!!.size)
        assertEquals("mira", info.room!!.users!!.single().username)
        // No count is set on the Room builder, yet users_count must be 1, the number of users
        // added.
        assertEquals(1L, info.room!!.users_count)

        // a frame the listeners have no name for is passed on as "unknown"
        val settings = EventJsonCodec.encodeRoomSettings(WebSocketGenerator.RoomData(name = "Room"))
        assertEquals("""{"event":"unknown"}""", EventJsonCodec.decodeEvent(settings))
    }
}

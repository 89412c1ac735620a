/*
 * Parses a notifications list with ServiceGenerator's Gson to cover two lenient cases. A payload
 * sent as an array is read as null. A target sent as a string holding a JSON object is parsed into
 * the target's fields.
 */
package gartevo.sketchar.server

import gartevo.sketchar.base.response.contests.NotificationsResponse
import gartevo.sketchar.server.service.ServiceGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The client's Gson reads notifications whose payload or target is not a plain object.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationGsonTest {

    @Test
    fun aPayloadThatIsNoObjectIsReadAsAbsentAndATargetStringIsParsed() {
        val json = """{"data":[{"id":3,"title":"t","payload":[],"target":"{\"id\":7,\"type\":\"contest\"}"},
            {"id":4,"payload":{"likes_count":2}}]}"""
        // The second item has no target and no title, yet must still parse, and its payload object
        // is read normally.
        val list = ServiceGenerator.gson.fromJson(json, NotificationsResponse::class.java).data!!
        assertNull(list[0].payload)
        assertEquals(7L, list[0].target.id)
        assertEquals(2, list[1].payload.likesCount)
    }
}

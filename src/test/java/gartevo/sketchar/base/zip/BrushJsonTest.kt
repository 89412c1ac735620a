/*
 * Checks that BrushJson writes dates as UTC ISO-8601 text, reads them back with or without an
 * offset, and turns unreadable or non-string values into null instead of failing.
 */
package gartevo.sketchar.base.zip

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrushJsonTest {

    @Test
    fun brushFileDatesRoundTripAndReadOffsets() {
        // 1,700,000,000,000 ms after the epoch, with no milliseconds, so the written text ends in
        // whole seconds and Z.
        val date = Date(1_700_000_000_000)
        val written = BrushJson.formatDate(date)
        assertEquals("2023-11-14T22:13:20Z", written)
        assertEquals(date, BrushJson.parseDate(written))
        // an offset is honoured, a value with no offset is read as UTC
        assertEquals(date, BrushJson.parseDate("2023-11-15T00:13:20+02:00"))
        assertEquals(date, BrushJson.parseDate("2023-11-14T22:13:20"))
        assertNull(BrushJson.parseDate("yesterday"))
    }

    @Test
    fun aDateThatIsNoStringReadsAsNull() {
        // Goes through BrushJson's own gson, so a number where a date string is expected yields
        // null instead of an error.
        val holder = BrushJson.gson.fromJson("""{"createdAt": 12}""", DateHolder::class.java)
        assertNull(holder.createdAt)
    }

    private class DateHolder(val createdAt: Date?)
}

/*
 * Shared Gson setup and date conversion for brush JSON. Dates are written as UTC seconds with a
 * literal Z, and read back by trying several ISO-style patterns in turn. The gson instance sends
 * every Date through DateAdapter, which calls formatDate and parseDate. Wrapping it in nullSafe
 * lets JSON nulls pass through as null without reaching the adapter.
 */
package gartevo.sketchar.base.zip

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object BrushJson {
    private const val WRITE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    /**
     * Patterns are tried in order and the first that parses wins. For example,
     * "2020-01-01T10:00:00.123Z" fails the first pattern at the dot and succeeds with the second.
     * The bare pattern reads its value as UTC because format sets that zone.
     */
    private val READ_PATTERNS = listOf(
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ss",
    )

    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateAdapter().nullSafe())
        .create()

    fun formatDate(date: Date): String = format(WRITE_PATTERN).format(date)

    fun parseDate(value: String): Date? {
        for (pattern in READ_PATTERNS) {
            try {
                return format(pattern).parse(value)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        // Reached when every pattern fails, e.g. a date-only string such as "2020-01-01".
        return null
    }

    /**
     * Builds a fresh formatter on each call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    private fun format(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    class DateAdapter : TypeAdapter<Date>() {
        @Throws(IOException::class)
        override fun read(reader: JsonReader): Date? {
            // Numbers, booleans and objects are skipped and read as null instead of failing the
            // whole parse. An unparsable string also yields null.
            if (reader.peek() != JsonToken.STRING) {
                reader.skipValue()
                return null
            }
            return parseDate(reader.nextString())
        }

        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: Date) {
            out.value(formatDate(value))
        }
    }
}

/*
 * Checks ExceptionMapper.mapException on retrofit HttpExceptions built from a status and a JSON
 * body, and on a plain IOException. When the body carries an error, its code picks the ErrorType.
 * A validation error's first field picks the kind and supplies its localized message. Without a
 * usable error in the body, the HTTP status decides, and a failure that is not an HTTP one maps to
 * UNKNOWN.
 */
package gartevo.sketchar.server

import android.app.Application
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExceptionMapperTest {

    /**
     * Wraps a Response.error with a JSON media type in HttpException, the form retrofit uses to
     * report a non-2xx reply.
     */
    private fun http(status: Int, body: String): HttpException =
        HttpException(Response.error<Any>(status, body.toResponseBody("application/json".toMediaType())))

    /**
     * The error object is nested twice, and both copies carry the same message and code. fields is
     * spliced in raw, so it must already be comma-separated JSON objects.
     */
    private fun error(code: Int, message: String = "", fields: String = "") =
        """{"error":{"message":"$message","code":$code,"error":{"message":"$message","code":$code,""" +
            """"localized_message":"$message","validation_errors":[$fields]}}}"""

    @Test
    fun accountCodesMapToTheirKinds() {
        // These three codes share status 401 yet map to three different kinds, so here the code
        // decides and the status does not.
        assertEquals(ErrorType.UNAUTHORISED_BANNED, ExceptionMapper.mapException(http(401, error(108001))))
        assertEquals(ErrorType.UNAUTHORISED_DELETED, ExceptionMapper.mapException(http(401, error(108002))))
        assertEquals(ErrorType.UNAUTHORISED, ExceptionMapper.mapException(http(401, error(108000))))
        assertEquals(ErrorType.DUPLICATE_EMAIL, ExceptionMapper.mapException(http(409, error(105001))))
        assertEquals(ErrorType.INCORRECT_PASSWORD_OR_EMAIL, ExceptionMapper.mapException(http(401, error(102000))))
    }

    @Test
    fun theFirstValidationFieldWinsAndBringsItsMessage() {
        val field = """{"field":"email","message":"bad","localized_message":"The email is not valid"}"""
        val type = ExceptionMapper.mapException(http(422, error(109000, "Invalid input", field)))
        assertEquals(ErrorType.EMAIL_INVALID, type)
        // The kind carries the field's localized_message, not the top-level "Invalid input" or the
        // field's own "bad".
        assertEquals("The email is not valid", type.message)
    }

    @Test
    fun withoutABodyTheStatusDecidesAndOtherFailuresAreUnknown() {
        assertEquals(ErrorType.NOT_FOUND, ExceptionMapper.mapException(http(404, "not json")))
        assertEquals(ErrorType.SERVER_ERROR, ExceptionMapper.mapException(http(503, "")))
        // A 403 with an empty object maps to UNAUTHORISED. The "not json" body on 404 still gives
        // NOT_FOUND, so an unreadable body does not cause an error of its own.
        assertEquals(ErrorType.UNAUTHORISED, ExceptionMapper.mapException(http(403, "{}")))
        assertEquals(ErrorType.UNKNOWN, ExceptionMapper.mapException(IOException("offline")))
    }
}

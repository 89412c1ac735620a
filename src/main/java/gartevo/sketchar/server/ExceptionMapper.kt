/*
 * Turns an exception from a server call into an ErrorType that carries a localized message.
 * Anything other than a Retrofit HttpException maps to UNKNOWN. For HTTP errors, the error body is
 * parsed as ServerError JSON. The type then comes from the first validation error's field, or
 * failing that the numeric error code, or failing that the HTTP status. The ExceptionMapper object
 * exposes the same function as a static method for Java callers.
 */
package gartevo.sketchar.server

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.ServerError
import retrofit2.HttpException

fun mapException(e: Exception): ErrorType {
    e.printStackTrace()
    TimberLogger.logException("ERROR:"+e.message,e)

    // This returns before any message is set, so only HTTP errors reach setLocalizedMessage.
    if (e !is HttpException) {
        return ErrorType.UNKNOWN
    }
    var errorType = ErrorType.UNKNOWN
    // This is null when there is no response or no error body, and parsing it then ends in a
    // NullPointerException that is caught below.
    var body = e.response()?.errorBody()?.string()

    var localizedMessage : String = ""
    try {
        val errorResponse = Gson().fromJson(body, ServerError::class.java)
        // This throws a NullPointerException when the body has no error object, leaving the HTTP
        // status fallback with an empty message.
        var error = errorResponse.error!!.error


        val validationErrors = error?.validation_errors
        if (validationErrors!=null && validationErrors.isNotEmpty()){
            val field = validationErrors[0].field
            // Only the first validation error is checked, and an unrecognized field keeps UNKNOWN
            // so that the error code is tried next.
            errorType = when(field){
                "WalletAddress" -> ErrorType.WALLET_INVALID
                "URL" -> ErrorType.URL_INVALID
                "name" -> ErrorType.NAME_INVALID
                "email" -> ErrorType.EMAIL_INVALID
                "password" -> ErrorType.PASSWORD_INVALID
                else -> errorType
            }
        }

        if (errorType!= ErrorType.UNKNOWN){
            // A matched field takes its message from the validation entry, and otherwise the
            // top-level error message is used.
            localizedMessage = validationErrors?.let{
                it[0].localized_message
            }?: ""
        } else {
            localizedMessage = error?.localized_message?: ""
        }

        if (errorType == ErrorType.UNKNOWN) {
            errorType = when (error?.code) {
                100000 -> ErrorType.INVALID_JSON_IN_THE_REQUEST
                101000 -> ErrorType.INVALID_ID_IN_THE_URL
                102000 -> ErrorType.INCORRECT_PASSWORD_OR_EMAIL
                103000 -> ErrorType.INTERNAL_SERVER_ERROR
                104000 -> ErrorType.NOT_FOUND
                105000 -> ErrorType.DUPLICATE
                105001 -> ErrorType.DUPLICATE_EMAIL
                // For example, code 105002 or 105003 gives DUPLICATE_ARTWORK, and a null or
                // unlisted code stays UNKNOWN.
                105002, 105003 -> ErrorType.DUPLICATE_ARTWORK
                109000, 109001, 109002, 109003, 109004, 109005, 109006, 109007, 109008, 109009, 109010, 109011, 109012,
                110000, 110001, 110002, 110003, 110004, 110005, 106000 -> ErrorType.INVALID_INPUT
                108000, 108003, 108004, 108005, 108006 -> ErrorType.UNAUTHORISED
                108001 -> ErrorType.UNAUTHORISED_BANNED
                108002 -> ErrorType.UNAUTHORISED_DELETED
                112000 -> ErrorType.UNABLE_TO_LIKE_THE_CONTENT
                111000 -> ErrorType.FILE_UPLOAD_ERROR
                115000 -> ErrorType.INCORRECT_MEDIA_TYPE
                else -> ErrorType.UNKNOWN
            }
        }
    } catch (ex: JsonSyntaxException) {
        // a missing or unparsable error body carries no error code
        TimberLogger.logDebug("SketchARApi","ERROR:no error code")
    } catch (ex: NullPointerException) {
        TimberLogger.logDebug("SketchARApi","ERROR:no error code")
    }

    // fall back to the HTTP status code
    if (errorType == ErrorType.UNKNOWN) {
        // A message already found is kept, so an unlisted error code with status 422 becomes
        // INVALID_INPUT with the top-level localized message.
        errorType = when (e.code()) {
            401 -> ErrorType.UNAUTHORISED
            403 -> ErrorType.UNAUTHORISED
            404 -> ErrorType.NOT_FOUND
            422 -> ErrorType.INVALID_INPUT
            415 -> ErrorType.INVALID_INPUT
            500, 503, 504 -> ErrorType.SERVER_ERROR
            else -> {
                ErrorType.UNKNOWN
            }
        }
    }
    errorType.setLocalizedMessage(localizedMessage)
    return errorType
}

object ExceptionMapper {
    @JvmStatic
    fun mapException(e: Exception): ErrorType = gartevo.sketchar.server.mapException(e)
}

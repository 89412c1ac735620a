/*
 * Maps any caught exception to an app ErrorCode after logging it. For a retrofit HttpException it
 * parses the error body into ServerError with Gson. It then picks the first match from three
 * sources in turn: a recognised field of the first validation error, then the server's numeric
 * code, then the HTTP status. The localized message is written onto the chosen ErrorCode.
 */
package gartevo.sketchar.server

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import gartevo.sketchar.server.response.ServerError
import gartevo.sketchar.view.L
import retrofit2.HttpException

fun Exception.toErrorCode(): ErrorCode {
    printStackTrace()
    L.e("SketchARApi", "ERROR:${this.message}", this)
    // code stays UNKNOWN and serves as the sentinel for checking whether a validation field
    // matched.
    var code = ErrorCode.UNKNOWN
    var message = ""
    var error: ErrorCode = code
    var field: String? = null
    if (this is HttpException) {
        // A missing body gives a null string, and Gson returns null for that, so errorObj ends up
        // null.
        val errorBody = response()?.errorBody()?.string()
        val errorObj: ServerError? = try {
            Gson().fromJson(errorBody, ServerError::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        val errorBEx = errorObj?.error
        val errorInner = errorBEx?.error
        val validationErrors = errorInner?.validation_errors
        // Codes are read only when the body parsed with an error wrapper and the first validation
        // entry, if any, is non-null.
        if(errorObj == null || errorBEx == null || (!(validationErrors.isNullOrEmpty()) && validationErrors[0] == null)) {
            L.d("SketchARApi", "ERROR:no error code")
        }else{

            var error_code = 0

            if(validationErrors != null){
                if(!validationErrors.isEmpty()){
                    val validationError = validationErrors[0]
                    field = validationError.field
                    when (field){
                        "WalletAddress" -> error = ErrorCode.WALLET_INVALID
                        "email" -> error = ErrorCode.EMAIL_INVALID
                        "password" -> error = ErrorCode.PASSWORD_INVALID
                        "name" -> error = ErrorCode.NAME_INVALID
                        "URL" -> error = ErrorCode.URL_INVALID
                    }
                    message = validationError.localized_message ?: ""
                }
            }

            // A recognised validation field wins over the server's error code
            if(error == code){
                // Only an unmatched field reaches this line; otherwise error_code stays 0 and the
                // when below changes nothing. So field "email" with inner code 105001 yields
                // EMAIL_INVALID, not DUPLICATE_EMAIL.
                message = errorInner?.localized_message ?: ""
                error_code = errorInner?.code ?: 0
            }

            // Codes not listed here leave error unchanged.
            when (error_code) {
                100000 -> error = ErrorCode.INVALID_JSON_IN_THE_REQUEST
                101000 -> error = ErrorCode.INVALID_ID_IN_THE_URL
                102000 -> error = ErrorCode.INCORRECT_PASSWORD_OR_EMAIL
                103000 -> error = ErrorCode.INTERNAL_SERVER_ERROR
                104000 -> error = ErrorCode.NOT_FOUND
                105000 -> error = ErrorCode.DUPLICATE
                105001 -> error = ErrorCode.DUPLICATE_EMAIL
                105002, 105003 -> error = ErrorCode.DUPLICATE_ARTWORK
                106000, 109000, 109001, 109002, 109003, 109004, 109005, 109006, 109007, 109008, 109009, 109010, 109011, 109012, 110000, 110001, 110002, 110003,
                110004, 110005 -> error = ErrorCode.INVALID_INPUT
                108000, 108003, 108004, 108005, 108006 -> error = ErrorCode.UNAUTHORISED
                108001 -> error = ErrorCode.UNAUTHORISED_BANNED
                108002 -> error = ErrorCode.UNAUTHORISED_DELETED
                111000 -> error = ErrorCode.FILE_UPLOAD_ERROR
                112000 -> error = ErrorCode.UNABLE_TO_LIKE_THE_CONTENT
                115000 -> error = ErrorCode.INCORRECT_MEDIA_TYPE
            }
        }

        // HTTP status is the last fallback; for example, a 502 is unlisted and stays UNKNOWN.
        if(error == ErrorCode.UNKNOWN){
            when (code()) {
                401, 403 -> error = ErrorCode.UNAUTHORISED
                404 -> error = ErrorCode.NOT_FOUND
                422, 415 -> error = ErrorCode.INVALID_INPUT
                500, 503, 504 -> error = ErrorCode.SERVER_ERROR
            }
        }

        // This overwrites any message an earlier call left on the same value; it is empty when the
        // body gave none.
        error.message = message
        
    }
    // Non-HTTP exceptions return UNKNOWN with its message untouched.
    return error
}

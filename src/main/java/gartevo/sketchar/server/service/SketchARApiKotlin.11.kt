package gartevo.sketchar.server.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.StringResponse
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.Register

/**
 * Wraps the server calls so failures come back as error responses instead of exceptions, and
 * records account-state problems in flags.
 */
class SketchARApiKotlin {

    /**
     * The shown code only ever sets these flags to true and never clears them here.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)
    private var authService: ServerService? = null
    private var service: ServerService? = null
    private var lang: String? = null

    suspend fun startRegPasskey(email: String?): BaseResponse {
        try {
            val register = Register().apply { setEmail(email) }
            // If service is null, the safe call builds a StringResponse from null instead of
            // throwing.
            return StringResponse(
                service?.startRegPasskey(
                    lang,
                    register
                )
            )
        } catch (e: KotlinNullPointerException) {
            // This catch comes before the general one, so a null dereference returns a plain error
            // response without mapping the error or raising any flag.
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                StringResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            return errorResponse(StringResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                StringResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            // Mapping to an ErrorType lets callers and the flags below tell a banned, deleted or
            // unauthorised account apart from other failures.
            val errorType = ExceptionMapper.mapException(e)
            // Raise the matching account-state flag
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            // The mapped error type is attached to the response so the caller can read why the
            // call failed.
            val response = BaseResponse().extendBy(StringResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }

    suspend fun startLogPasskey(): StringResponse {
        try {
            // Starting a passkey login sends no email, unlike registration.
            val register = Register().apply { setEmail(null) }
            return StringResponse(
                service?.startLogPasskey(
                    lang,
                    register
                )
            )
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                StringResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            // The declared return type is StringResponse, so the generic error response is cast; a
            // ClassCastException here would escape the method, because catch blocks are not
            // guarded.
            return errorResponse(StringResponse::class) as StringResponse
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                StringResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(StringResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response as StringResponse
        }
    }

    suspend fun getCurrentUser(): BaseResponse {
        return try {
            // If authService is null, the !! throws and one of the catch blocks handles it.
            authService!!.getCurrentUserKTLN(lang)
                ?: run {
                    // A null result is logged and turned into an error response, and no flag is
                    // raised.
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${AuthResponse::class.simpleName}")
                    errorResponse(AuthResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                AuthResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            errorResponse(AuthResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                AuthResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(AuthResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            response
        }
    }

    suspend fun getCollabsPage(userId: Long, page: Int): BaseResponse {
        return try {
            // The page index times 10 gives the offset, so page 0 starts at 0 and page 3 at 30.
            // authService is used first and service only if it is null. If both are null, the
            // warning path below runs.
            Logger2.logDebug("publicsource", "getting page number $page")
            // The server expects the item offset of the requested page
            (authService ?: service)?.getCurrentUserCollabs(userId.toString(), lang, page * 10)
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestListResponse::class.simpleName}")
                    errorResponse(ContestListResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                ContestListResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            errorResponse(ContestListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                ContestListResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestListResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            response
        }
    }

}

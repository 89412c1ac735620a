package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper

/**
 * Wraps each server call so that any Exception from the request comes back as an error-carrying
 * response instead of being thrown to the caller.
 */
object SketchARApiKotlin {
    private var lang: String = ""
    private var service: ServerService? = null
    /**
     * These flags are only ever set to true here, and nothing in this object clears them. A
     * StateFlow skips equal values, so a repeat failure of the same kind emits nothing new.
     */
    private val userBanned: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userUnAuthorised: MutableStateFlow<Boolean> = MutableStateFlow(false)

    suspend fun sendPopupView(id: String): Serializable {
        try {
            // With no service, the safe call yields null and the nullable cast lets it through, so
            // an unset service ends in the warning and errorResponse rather than an exception. A
            // result of another type fails the cast and lands in the generic Exception branch.
            return service?.sendPopupView(id) as BaseResponseWithError?
                ?: run {
                    Logger2.logWarning(
                        "SketchARApiKotlin",
                        "Method returned null response for ${BaseResponseWithError::class.qualifiedName}"
                    )
                    errorResponse(BaseResponseWithError::class)
                }
        } catch (e: KotlinNullPointerException) {
            // This branch must stay above the Exception catch, since KotlinNullPointerException is
            // itself an Exception. It skips error mapping and leaves the session flags untouched.
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ", BaseResponseWithError::class.qualifiedName, ": ",
                e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ", BaseResponseWithError::class.qualifiedName, ": ", e.message,
                "SketchARApiKotlin")
            // The mapped type drives the flag switch and is also stored on the returned response,
            // so callers can tell which failure occurred.
            val errorType = ExceptionMapper.mapException(e)
            // Auth failures raise the matching session flag for observers
            when (errorType) {
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.setError(errorType)
            return response
        }
    }

    /**
     * Follows the same wrapping as sendPopupView. The alias is sent together with the current lang
     * value.
     */
    suspend fun getContestByAlias(alias: String): Serializable {
        try {
            return service?.getContestByAlias(
                alias,
                lang
            ) as ContestResponse?
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin",
                        "Method returned null response for ${ContestResponse::class.qualifiedName}")
                    errorResponse(ContestResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ", ContestResponse::class.qualifiedName, ": ",
                e.message, "SketchARApiKotlin")
            return errorResponse(ContestResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ", ContestResponse::class.qualifiedName, ": ", e.message,
                "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            // Uses the same flag mapping as sendPopupView; any other error type changes no flag.
            when (errorType) {
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestResponse::class)
            response.setError(errorType)
            return response
        }
    }

    /**
     * The numeric id is sent as its decimal string, so 42 becomes "42", along with lang and the
     * fixed value "created_at".
     */
    suspend fun getContestById(id: Long): Serializable {
        try {
            return service?.getContest(
                id.toString(),
                lang,
                "created_at"
            ) as ContestResponse?
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin",
                        "Method returned null response for ${ContestResponse::class.qualifiedName}")
                    errorResponse(ContestResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ", ContestResponse::class.qualifiedName, ": ",
                e.message, "SketchARApiKotlin")
            return errorResponse(ContestResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ", ContestResponse::class.qualifiedName, ": ", e.message,
                "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestResponse::class)
            response.setError(errorType)
            return response
        }
    }

    /**
     * Follows the same wrapping and flag handling as sendPopupView, for the click request.
     */
    suspend fun sendPopupClick(id: String): Serializable {
        try {
            return service?.sendPopupClick(id) as BaseResponseWithError?
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin",
                        "Method returned null response for ${BaseResponseWithError::class.qualifiedName}")
                    errorResponse(BaseResponseWithError::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ", BaseResponseWithError::class.qualifiedName, ": ",
                e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ", BaseResponseWithError::class.qualifiedName, ": ", e.message,
                "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.setError(errorType)
            return response
        }
    }
}

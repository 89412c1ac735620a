package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.logConcatenated
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.auth.MediaResponse
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper

/**
 * Every call returns a Serializable that is either the service response or an error response of
 * the expected class, so failures reach the caller as values rather than exceptions.
 */
class SketchARApiKotlin {
    private var authService: ServerService? = null

    private var authorised: Boolean = false
    private var service: ServerService? = null

    /**
     * Each flag only goes from false to true, when a failed call maps to the matching error type.
     */
    private val userBanned = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private var lang: String? = null
    suspend fun getUserByUserName(userName: String): Serializable {
        return try {
            // A null service throws here, and one of the catch clauses below turns that into an
            // error response.
            val response = service!!.getUserByUserName(userName,lang)
            if (response == null) {
                Logger2.log("SketchARApiKotlin", "Method returned null response for " + AuthResponse::class.simpleName)
                return createErrorResponse(AuthResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()

            logConcatenated(
                "KotlinNullPointerException in ",
                AuthResponse::class.simpleName,
                ": ",
                e.message,
                logTag = "SketchARApiKotlin"
            )

            createErrorResponse(AuthResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()

            logConcatenated(
                "Exception in ",
                AuthResponse::class.simpleName,
                ": ",
                e.message,
                logTag = "SketchARApiKotlin"
            )

            // Only the three unauthorised types latch a flag to true; other types leave every flag
            // untouched, and nothing in this class sets one back to false.
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            // The cast needs extendBy to return a BaseResponseWithError; if it doesn't, the
            // ClassCastException is thrown from the catch block and escapes this method.
            val response = BaseResponse().extendBy(AuthResponse::class)
            (response as BaseResponseWithError).error = errorType
            response
        }
    }
    suspend fun deleteMedia(userId: String): Serializable {
        return try {
            // A null authService yields a null response through the safe call, so the method
            // returns early without reaching the catch clauses.
            val response = authService?.deleteMediaKRTN(userId,lang)
            if (response == null) {
                Logger2.log("SketchARApiKotlin", "Method returned null response for " + MediaResponse::class.simpleName)
                return createErrorResponse(MediaResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()

            logConcatenated(
                "KotlinNullPointerException in ",
                MediaResponse::class.simpleName,
                ": ",
                e.message,
                logTag = "SketchARApiKotlin"
            )

            createErrorResponse(MediaResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()

            logConcatenated(
                "Exception in ",
                MediaResponse::class.simpleName,
                ": ",
                e.message,
                logTag = "SketchARApiKotlin"
            )

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val response = BaseResponse().extendBy(MediaResponse::class)
            (response as BaseResponseWithError).error = errorType
            response
        }
    }
    /**
     * This returns the mutable flow itself, so callers can observe it and also reset it.
     */
    fun getUserDeleted(): MutableStateFlow<Boolean> {
        return userDeleted
    }
    suspend fun deleteWork(workId: Long): Serializable {
        try {
            // Any value returned by deleteWork is discarded. On success the caller gets an empty
            // BaseResponseWithError, even when authService is null and no call is made.
            if (authorised) {
                authService?.deleteWork(workId, lang)
            } else {
                // Without authorisation there is no response to return
                Logger2.log("SketchARApiKotlin", "Method returned null response for " + BaseResponseWithError::class.simpleName)
                return createErrorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()

            logConcatenated(
                "KotlinNullPointerException in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                logTag = "SketchARApiKotlin"
            )

            return createErrorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()

            logConcatenated(
                "Exception in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                logTag = "SketchARApiKotlin"
            )

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            (response as BaseResponseWithError).error = errorType
            return response
        }

        return BaseResponseWithError()
    }
    suspend fun getUsersEntries(
        userID: Long,
        page: Int
    ): Serializable {
        return try {
            // Offset is page * 10, so page 0 starts at 0 and page 3 starts at 30.
            val response = service!!.getUsersEntries(userID.toString(),lang, (page * 10))
            if (response == null) {
                Logger2.log("SketchARApiKotlin", "Method returned null response for " + ContestEntryListResponse::class.simpleName)
                return createErrorResponse(ContestEntryListResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()

            logConcatenated(
                "KotlinNullPointerException in ",
                ContestEntryListResponse::class.simpleName,
                ": ",
                e.message,
                logTag = "SketchARApiKotlin"
            )

            createErrorResponse(ContestEntryListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()

            logConcatenated(
                "Exception in ",
                ContestEntryListResponse::class.simpleName,
                ": ",
                e.message,
                logTag = "SketchARApiKotlin"
            )

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val response = BaseResponse().extendBy(ContestEntryListResponse::class)
            (response as BaseResponseWithError).error = errorType
            response
        }
    }
}

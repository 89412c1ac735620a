package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.Collab
import gartevo.sketchar.server.query.ContestEntryData

/**
 * Wraps ServerService calls so callers always get a Serializable back, either the server response
 * or an error response of the expected type, and never an exception from the call.
 */
class SketchARApiKotlin {
    /**
     * While this is null, the ?. calls below return an error response of the expected type.
     */
    private var authService: ServerService? = null
    /**
     * Read once when the object is built, so a later language change is not sent.
     */
    private var lang = getCurrentLanguageCode()

    // To monitor authorisation state
    private val userBanned = MutableStateFlow(false)

    /**
     * Raised when a call fails with UNAUTHORISED_DELETED.
     */
    private val userDeleted = MutableStateFlow(false)

    /**
     * Raised when a call fails with plain UNAUTHORISED.
     */
    private val userUnAuthorised = MutableStateFlow(false)

    suspend fun fetchFollowedContestEntries(pageOffset: Int): Serializable {
        try {
            // Unlike the other calls, this uses !!, so a null authService throws here instead of
            // reaching the null-response branch below.
            val response = authService!!.getFollowedContestEntries(
                lang = lang,
                from = pageOffset * 10, // 10 is the window size for paging
                size = 10
            )

            if (response == null) {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryListResponse::class.simpleName}")
                return errorResponse(ContestEntryListResponse::class)
            }

            return response
        }
        catch (e: KotlinNullPointerException) {
            // This catch must stay above the general Exception catch, which would otherwise take
            // it. This path returns a plain error response with no mapped error and never touches
            // the auth flags.
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryListResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            // Only the three unauthorised kinds raise a flag; any other mapped error just travels
            // back in the response. Nothing in this class resets a flag, so once one is true it
            // stays true.
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            // extendBy must give back a BaseResponseWithError; otherwise the cast throws, and
            // since this runs inside the catch block, that exception leaves the method.
            return BaseResponse().extendBy(ContestEntryListResponse::class).apply {
                (this as BaseResponseWithError).error = errorType
            }
        }
    }

    /**
     * Error responses here use ContestResponse, the type callers expect from this call.
     */
    suspend fun addCollab(collab: Collab): Serializable {
        try {
            val response = authService?.addCollab(lang, collab)

            if (response == null) {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestResponse::class.simpleName}")
                return errorResponse(ContestResponse::class)
            }

            return response
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            return BaseResponse().extendBy(ContestResponse::class).apply {
                (this as BaseResponseWithError).error = errorType
            }
        }
    }

    suspend fun fetchFolloweeCollabs(offset: Int): Serializable {
        try {
            Logger2.logDebug("publicsource", "getting followee collabs page $offset")

            // Same paging step of 10 as the followed entries: offset 2 starts at item 20. No size
            // is sent here.
            val response = authService?.getFolloweeCollabs(lang, offset * 10)

            if (response == null) {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestListResponse::class.simpleName}")
                return errorResponse(ContestListResponse::class)
            }

            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            return BaseResponse().extendBy(ContestListResponse::class).apply {
                (this as BaseResponseWithError).error = errorType
            }
        }
    }

    suspend fun addContestEntry(data: ContestEntryData): Serializable {
        try {
            val response = authService?.addContestEntry(data, lang)
            if (response == null) {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                return errorResponse(ContestEntryResponse::class)
            }

            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                else -> {}
            }
            return BaseResponse().extendBy(ContestEntryResponse::class).apply {
                (this as BaseResponseWithError).error = errorType
            }
        }
    }

}

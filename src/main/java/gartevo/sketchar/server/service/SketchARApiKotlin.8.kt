package gartevo.sketchar.server.service

import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.response.publications.PublicationResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.server.query.ScoreEventForServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.io.Serializable

/**
 * Wraps server calls so callers always get a Serializable back: either the server's response or an
 * error response. Failures mark the account flags below instead of propagating.
 */
class SketchARApiKotlin {

    /**
     * Chooses which service sendPublicationViewed uses. Only authService is used when this is
     * true.
     */
    private var authorised = false
    private var lang: String? = null
    private var service: ServerService? = null
    private var authService: ServerService? = null

    // Raised when the server reports the account as banned, deleted or no longer authorised
    private val userBanned = MutableStateFlow(false)
    /**
     * These flags are only ever set to true here. Nothing in this class clears them.
     */
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    suspend fun sendPublicationViewed(id: Long): Serializable{
        try {
            // When the chosen service is null or the call yields null, the elvis block returns an
            // error response from the whole function through its non-local return.
            return (if (authorised) authService else service)?.sendPublicationViewed(id) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${PublicationResponse::class.simpleName}")
                return errorResponse(PublicationResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            // This handler must stay ahead of the generic Exception one, because
            // KotlinNullPointerException is itself an Exception. It returns a plain error response
            // without mapping an ErrorType or raising any account flag.
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", PublicationResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(PublicationResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", PublicationResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            // Only these three ErrorType values raise a flag. Every other mapped type only ends up
            // in the returned response.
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
            // The cast assumes extendBy returns a BaseResponseWithError. It runs inside the catch
            // block, so a ClassCastException would reach the caller.
            val response = BaseResponse().extendBy(PublicationResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }

    suspend fun getContestByHash(hash: String): Serializable{
        try {
            // This always uses the unauthenticated service, even after authorisation. lang may
            // still be null when it is passed.
            return service?.getContestByHash(hash, lang) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestResponse::class.simpleName}")
                return errorResponse(ContestResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestResponse::class)
        } catch (e: Exception) {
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
            val response = BaseResponse().extendBy(ContestResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }

    suspend fun sendScoreEvent(scoreEvent: ScoreEvent): Serializable{
        try {
            // Only the authenticated service can send score events. While authService is null,
            // this always returns an error response. Only event_name is forwarded to the server.
            return authService?.sendScoreEvent(ScoreEventForServer(scoreEvent.event_name)) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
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
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }

    suspend fun getContestEntry(id: Long): Serializable{
        try {
            // The server call takes the id as a String, so the Long is converted before it is
            // passed.
            return service?.getContestEntry(id.toString(), lang) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                return errorResponse(ContestEntryResponse::class)
            }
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
            val response = BaseResponse().extendBy(ContestEntryResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }
}

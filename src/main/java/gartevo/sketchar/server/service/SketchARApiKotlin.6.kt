package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.collections.CollectionListResponse
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.LessonProgress

/**
 * Wraps server calls so that each method returns a Serializable, either the server's response or
 * an error response built here, instead of throwing an exception to the caller.
 */
class SketchARApiKotlin {

    private var authorised: Boolean = false
    private var service: ServerService? = null
    private var authService: ServerService? = null
    private var lang: String? = null

    // Observable flows for authentication state changes
    val userBanned = MutableStateFlow(false)
    val userDeleted = MutableStateFlow(false)
    val userUnAuthorised = MutableStateFlow(false)

    suspend fun sendLessonProgress(progress: LessonProgress): Serializable {
        try {
            // The authorised flag picks which service to call. If the chosen service is null, the
            // elvis branch returns an error response rather than throwing.
            return (if (authorised)
                authService?.sendLessonProgress(progress)
            else
                service?.sendLessonProgress(progress)) ?: run {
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
            // Only the three unauthorised error types change observable state. Every other error
            // type still comes back as a response with the error set.
            val errorType = ExceptionMapper.mapException(e)

            // Update flows based on error type
            when (errorType) {
                // This class only ever sets these flows to true and never resets them, so once one
                // is raised it stays true.
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            // The cast assumes extendBy returns a BaseResponseWithError for every class passed
            // here.
            val res = BaseResponse().extendBy(BaseResponseWithError::class)
            (res as BaseResponseWithError).setError(errorType)
            return res
        }
    }

    suspend fun sendNotificationsSeen(): Serializable {
        try {
            // This call goes only through authService, even when not authorised. A null
            // authService gives an error response.
            return authService?.sendNotificationsSeen() ?: run {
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

            // Update flows based on error type
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val res = BaseResponse().extendBy(BaseResponseWithError::class)
            (res as BaseResponseWithError).setError(errorType)
            return res
        }
    }

    suspend fun getUserCollections(userId: Long, page: Int): Serializable {
        try {
            // The page is scaled by 10 before it is sent. For example, page 2 sends 20.
            return service!!.getCollectionsOfUser(userId.toString(), lang, page * 10) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${CollectionListResponse::class.simpleName}")
                return errorResponse(CollectionListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollectionListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(CollectionListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollectionListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)

            // Update flows based on error type
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            // The error response is built as a CollectionListResponse, so callers receive the same
            // type on success and on failure.
            val res = BaseResponse().extendBy(CollectionListResponse::class)
            (res as BaseResponseWithError).setError(errorType)
            return res
        }
    }

    suspend fun getCollectionEntries(collectionId: Long, page: Int): Serializable {
        try {
            // Unlike the collections call, the page is passed through unscaled.
            return service!!.getCollectionEntries(collectionId.toString(), lang, page) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryListResponse::class.simpleName}")
                return errorResponse(ContestEntryListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)

            // Update flows based on error type
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val res = BaseResponse().extendBy(ContestEntryListResponse::class)
            (res as BaseResponseWithError).setError(errorType)
            return res
        }
    }
}

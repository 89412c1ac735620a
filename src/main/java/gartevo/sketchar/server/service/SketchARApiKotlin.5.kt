package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.FeedBack

/**
 * Each call returns either the server's response or an error response, never throwing for a failed
 * request. Errors that map to banned, deleted or unauthorised also raise the matching flag below.
 */
class SketchARApiKotlin {
    private var authorised = false
    private var lang: String
    private var service: ServerService? = null
    private var authService: ServerService? = null

    /**
     * In this class these flags are only ever set to true, so each stays raised once a matching
     * error has arrived.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    suspend fun getCollabs(page: Int, sort: String): Serializable {
        try {
            Logger2.logDebug("publicsource", "getting collabs page $page sort $sort")
            // the server expects an item offset, ten items per page
            val response = if (authorised) {
                // For example, page 0 starts at offset 0 and page 3 at offset 30.
                authService?.getCollabs(lang, page * 10, sort)
            } else {
                service?.getCollabs(lang, page * 10, sort)
            }
            // This is null either when the chosen service field is unset, because of the safe
            // call, or when the call itself returns null.
            if (response == null) {
                Logger2.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${ContestListResponse::class.simpleName}")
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
            val error = ExceptionMapper.mapException(e)
            // Only these three error types raise a flag; all others just travel in the returned
            // response.
            when (error) {
                ErrorType.UNAUTHORISED_BANNED     -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED    -> userDeleted.update { true }
                ErrorType.UNAUTHORISED            -> userUnAuthorised.update { true }
                else                              -> {}
            }
            val response = BaseResponse().extendBy(ContestListResponse::class) as BaseResponseWithError
            response.setError(error)
            return response
        }
    }

    suspend fun sendFeedback(back: FeedBack): Serializable {
        try {
            val response = if (authorised) {
                authService?.sendFeedback(back)
            } else {
                service?.sendFeedback(back)
            }
            if (response == null) {
                Logger2.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            }
            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)
            when (error) {
                ErrorType.UNAUTHORISED_BANNED     -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED    -> userDeleted.update { true }
                ErrorType.UNAUTHORISED            -> userUnAuthorised.update { true }
                else                              -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class) as BaseResponseWithError
            response.setError(error)
            return response
        }
    }

    suspend fun getCollection(collectionid: Long, apiLevel: Int): Serializable {
        try {
            // This always uses authService, whatever the value of authorised. If authService is
            // unset, the non-null assertion throws, and the catches below turn that into an error
            // response.
            val response = authService!!.getCollection(collectionid.toString(), lang, apiLevel)
            if (response == null) {
                Logger2.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${CollectionResponse::class.simpleName}")
                return errorResponse(CollectionResponse::class)
            }
            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(CollectionResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)
            when (error) {
                ErrorType.UNAUTHORISED_BANNED     -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED    -> userDeleted.update { true }
                ErrorType.UNAUTHORISED            -> userUnAuthorised.update { true }
                else                              -> {}
            }
            val response = BaseResponse().extendBy(CollectionResponse::class) as BaseResponseWithError
            response.setError(error)
            return response
        }
    }
}

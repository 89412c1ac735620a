package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.logConcatenated
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.CollabResultListResponse
import gartevo.sketchar.base.response.contests.CollabResultResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.ElteNix

/**
 * Each method returns either the server response or an error object. Exceptions are caught and
 * never thrown to the caller.
 */
class SketchARApiKotlin {

    private var service: ServerService? = null
    private var authService: ServerService? = null
    private var authorised = false
    private var lang: String? = null

    private val userBanned: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userUnAuthorised: MutableStateFlow<Boolean> = MutableStateFlow(false)

    suspend fun markCollabResultViewed(id: Long): Serializable {
        return try {
            // When authorised is true, only authService is used. If it is null, the result is null
            // and service is not tried.
            val response: CollabResultResponse? =  if (authorised) authService?.sendCollabResultViewed(
                id.toString(), lang
            )
            else service?.sendCollabResultViewed(id.toString(), lang)
            // A null here means the chosen service was unset or returned null. Either way the
            // caller gets an error object of the expected type rather than null.
            if (response != null) response else {
                Logger2.logWarning(
                    "SketchARApiKotlin",
                    "Method returned null response for ${CollabResultResponse::class.simpleName}"
                )
                errorResponse(CollabResultResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            // This clause must stay above the general Exception clause, which would otherwise
            // catch it first. It sets no user flag and attaches no mapped error type.
            e.printStackTrace()
            logConcatenated(
                "KotlinNullPointerException in ",
                CollabResultResponse::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            errorResponse(CollabResultResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated(
                "Exception in ",
                CollabResultResponse::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            val errType = ExceptionMapper.mapException(e)
            when (errType) {
                // These flags are only ever set to true in this class. Nothing here resets them,
                // so one failed call leaves the state raised.
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else ->{}
            }
            // The error object is extended to the expected response class so callers can treat
            // success and failure as the same type.
            val errorResponse = BaseResponse().extendBy(CollabResultResponse::class)
            errorResponse.setError(errType)
            errorResponse
        }
    }

    /**
     * Always uses service, even when authorised. page is multiplied by 10 before sending, so page
     * 0 sends 0 and page 3 sends 30.
     */
    suspend fun loadCollabResultList(id: Long, page: Int): Serializable {
        return try {
            // ten results per page
            val response: CollabResultListResponse? = service?.getCollabResultList(
                id.toString(), lang, page * 10
            )
            if (response != null) response else {
                Logger2.logWarning(
                    "SketchARApiKotlin",
                    "Method returned null response for ${CollabResultListResponse::class.simpleName}"
                )
                errorResponse(CollabResultListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated(
                "KotlinNullPointerException in ",
                CollabResultListResponse::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            errorResponse(CollabResultListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated(
                "Exception in ",
                CollabResultListResponse::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            val errType = ExceptionMapper.mapException(e)
            when (errType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else ->{}
            }
            val errorResponse = BaseResponse().extendBy(CollabResultListResponse::class)
            errorResponse.setError(errType)
            errorResponse
        }
    }

    suspend fun sendElteNix(dev: ElteNix? = null): Serializable {
        return try {
            val response: BaseResponseWithError? = if (authorised) {
                // A null dev is replaced by a new ElteNix(), so the request always carries one.
                if (dev != null) {
                    authService?.sendElteNixID(lang, dev)
                } else authService?.sendElteNixID(lang, dev = ElteNix())
            }
            else {
                if (dev != null) {
                    service?.sendElteNixID(lang, dev)
                } else service?.sendElteNixID(lang, dev = ElteNix())
            }
            if (response != null) response else {
                Logger2.logWarning(
                    "SketchARApiKotlin",
                    "Method returned null response for ${BaseResponseWithError::class.simpleName}"
                )
                errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated(
                "KotlinNullPointerException in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated(
                "Exception in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            val errType = ExceptionMapper.mapException(e)
            when (errType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else ->{}
            }
            val errorResponse = BaseResponse().extendBy(BaseResponseWithError::class)
            errorResponse.setError(errType)
            errorResponse
        }
    }

}

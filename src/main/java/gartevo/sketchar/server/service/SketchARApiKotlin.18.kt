package gartevo.sketchar.server.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.MediaResponse
import gartevo.sketchar.base.response.auth.UserNameResponse
import gartevo.sketchar.base.response.contests.LikesListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.Claim
import gartevo.sketchar.server.query.UserName

/**
 * Each method wraps one server request and turns a null result or an exception into an error
 * response of the expected type.
 */
class SketchARApiKotlin() {
    /**
     * This value may be null and is passed to the requests as it is.
     */
    private var lang: String? = null

    private var service: ServerService? = null
    private var authService: ServerService? = null

    /**
     * These account-state flags are shared by every method of this class, so a failure in any call
     * raises the same flag.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    suspend fun fetchArtworkLikes(
        contestId: Long,
        page: Int
    ): BaseResponseWithError {
        return try {
            // The page number is multiplied by 10 before it is sent, so page 0 sends 0 and page 3
            // sends 30.
            service?.getLikesListForArtwork(contestId.toString(), lang, page * 10)
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${LikesListResponse::class.simpleName}")
                    errorResponse(LikesListResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", LikesListResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(LikesListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", LikesListResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")

            // Auth failures raise the matching account-state flag
            val errorType = ExceptionMapper.mapException(e)
            // The flags are only ever set to true in this class and are never cleared here, so one
            // auth failure stays visible after later calls succeed.
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            (BaseResponse().extendBy(LikesListResponse::class) as BaseResponseWithError).apply { setError(errorType) }
        }
    }

    suspend fun checkUsername(value: UserName): UserNameResponse {
        // The cast sits outside the try, so if the returned object is not a UserNameResponse, the
        // ClassCastException reaches the caller instead of being turned into an error response.
        return (try {
            // Unlike the other methods, a null service throws here instead of taking the
            // null-response path, and one of the catch branches below handles it.
            service!!.checkUsername(value)
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${UserNameResponse::class.simpleName}")
                    errorResponse(UserNameResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", UserNameResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(UserNameResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", UserNameResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            (BaseResponse().extendBy(UserNameResponse::class) as BaseResponseWithError).apply { setError(errorType) }
        }) as UserNameResponse
    }

    suspend fun fetchMedia(id: Long): BaseResponseWithError {
        return try {
            // This request goes through authService, not service, and a null authService gives the
            // logged null-response result.
            authService?.getMediaKRTN(id.toString(), lang)
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${MediaResponse::class.simpleName}")
                    errorResponse(MediaResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", MediaResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(MediaResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", MediaResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            (BaseResponse().extendBy(MediaResponse::class) as BaseResponseWithError).apply { setError(errorType) }
        }
    }

    suspend fun submitClaim(value: Claim): BaseResponseWithError {
        return try {
            service?.claim(lang, value)
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                    errorResponse(BaseResponseWithError::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            (BaseResponse().extendBy(BaseResponseWithError::class) as BaseResponseWithError).apply { setError(errorType) }
        }
    }

}

package gartevo.sketchar.server.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.onboarding.ThemesResponse
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper

// Server calls that delete a collab result, read skill levels, delete a collection and read lesson steps,
// with their error handling.
class SketchARApiKotlin {
    companion object {
        private const val TAG = "SketchARApiKotlin"
    }

    /**
     * These flags are set to true by the error handling below and this class never resets them, so
     * one banned, deleted or unauthorised error stays visible afterwards.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    /**
     * lang may stay null and is passed unchanged to every service call.
     */
    private var lang: String? = null
    private var authorised = false
    private var service: ServerService? = null
    private var authService: ServerService? = null

    suspend fun deleteCollabResult(userId: Long): BaseResponse {
        return try {
            // If authService is null, the safe call yields null, so this path ends in the
            // null-response warning branch instead of the exception handlers.
            val response = authService?.deleteCollabResult(userId.toString(), lang)
            response ?: run {
                Logger2.logWarning(TAG, "Method returned null response for " + BaseResponseWithError::class.simpleName)
                errorResponse(BaseResponseWithError::class)
            }
        } catch (npe: KotlinNullPointerException) {
            // This clause sits before the Exception one, so a match here returns a plain error
            // response without mapping the error or raising any user flag.
            npe.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", npe.message, TAG)
            errorResponse(BaseResponseWithError::class)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", ex.message, TAG)
            // The mapped error type raises the matching flag and is also stored in the returned
            // response. Any other type only reaches the response.
            val errType = ExceptionMapper.mapException(ex)
            when(errType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {
                }
            }
            (BaseResponse().extendBy(BaseResponseWithError::class) as BaseResponseWithError).apply { setError(errType) }
        }
    }

    suspend fun getSkillLevels(): BaseResponse {
        return try {
            // Unlike deleteCollabResult, a null service throws here and is handled by the catch
            // clauses.
            val response = service!!.getSkillLevels(lang)
            response ?: run {
                Logger2.logWarning(TAG, "Method returned null response for " + ThemesResponse::class.simpleName)
                errorResponse(ThemesResponse::class)
            }
        } catch (npe: KotlinNullPointerException) {
            npe.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ThemesResponse::class.simpleName, ": ", npe.message, TAG)
            errorResponse(ThemesResponse::class)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ThemesResponse::class.simpleName, ": ", ex.message, TAG)
            val errType = ExceptionMapper.mapException(ex)
            when(errType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {
                }
            }
            (BaseResponse().extendBy(ThemesResponse::class) as BaseResponseWithError).apply { setError(errType) }
        }
    }

    suspend fun deleteCollectionById(id: Long): BaseResponse {
        return try {
            // When not authorised, no request is sent. The early return leaves the try block with
            // an error response, and no user flag is raised.
            if (!authorised) {
                Logger2.logWarning(TAG, "Method returned null response for " + BaseResponseWithError::class.simpleName)
                return errorResponse(BaseResponseWithError::class)
            }
            // The server's result is discarded. Success is reported as an empty
            // BaseResponseWithError.
            authService!!.deleteCollection(id.toString(), lang = lang)
            BaseResponseWithError()
        } catch (npe: KotlinNullPointerException) {
            npe.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", npe.message, TAG)
            errorResponse(BaseResponseWithError::class)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", ex.message, TAG)
            val errType = ExceptionMapper.mapException(ex)
            when(errType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {
                }
            }
            (BaseResponse().extendBy(BaseResponseWithError::class) as BaseResponseWithError).apply { setError(errType) }
        }
    }

    suspend fun getSteps(lessonId: String): BaseResponse {
        return try {
            val response = service!!.getSteps(lang, lessonId)
            response ?: run {
                Logger2.logWarning(TAG, "Method returned null response for " + LessonsResponse::class.simpleName)
                errorResponse(LessonsResponse::class)
            }
        } catch (npe: KotlinNullPointerException) {
            npe.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", LessonsResponse::class.simpleName, ": ", npe.message, TAG)
            errorResponse(LessonsResponse::class)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", LessonsResponse::class.simpleName, ": ", ex.message, TAG)
            val errType = ExceptionMapper.mapException(ex)
            when(errType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {
                }
            }
            (BaseResponse().extendBy(LessonsResponse::class) as BaseResponseWithError).apply { setError(errType) }
        }
    }
}

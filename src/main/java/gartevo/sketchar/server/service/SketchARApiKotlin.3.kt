package gartevo.sketchar.server.service

import android.content.Context
import androidx.preference.PreferenceManager
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.CollabResultResponse
import gartevo.sketchar.base.response.contests.LikesListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper

/**
 * Wraps ServerService calls so that each suspend method returns a Serializable response instead of
 * throwing. Failures become error responses, and auth failures also raise sticky flags.
 */
class SketchARApiKotlin {

    private var authorised = false
    private lateinit var context: Context
    private lateinit var lang: String
    private lateinit var infoHeader: String
    private var service: ServerService? = null
    private var authService: ServerService? = null

    /**
     * This class only ever sets these flags from false to true. StateFlow drops equal values, so
     * repeated failures of one kind emit only once.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    /**
     * Only the three unauthorised error types raise a flag. Every other ErrorType is ignored.
     */
    private fun incrementUnauthorizedError(errorType: ErrorType) {
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
    }

    suspend fun getCollab(contestId: Long): Serializable {
        return try {
            // A null service (before reset has seen an install token) and a null response both end
            // in the same null-error response.
            service?.getCollabResult(contestId.toString(), lang)  ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${CollabResultResponse::class.simpleName}")
                nullErrorResponse(CollabResultResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            nullErrorResponse(CollabResultResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            // The mapped type goes both into the returned response and into the unauthorised
            // flags.
            val errorType = ExceptionMapper.mapException(e)
            incrementUnauthorizedError(errorType)
            BaseResponse().extendBy(CollabResultResponse::class).apply {
                this.setError(errorType)
            }
        }
    }

    fun reset() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val authToken = preferences.getString("extra_auth_token_2", null)
        val installToken = preferences.getString("extra_uuid_token_via_tracker", null)
        Logger2.logDebug("INSTALL_TOKEN", "in reset $installToken $this")
        // Without an install token the previous service is kept, and it stays null if none was
        // ever built.
        if (installToken != null) {
            service = ServiceGenerator.createService(context, infoHeader, authToken, installToken)
        }
        // An auth token alone does not guarantee a client, because authService copies service,
        // which may still be null.
        if (authToken != null) {
            authorised = true
            authService = service
        } else {
            authorised = false
            // When unauthorised, authService points at a stub instead of null.
            authService = StubServerService()
        }
    }

    suspend fun getCollabByHash(hash: String): Serializable {
        return try {
            service?.getCollabResultByHash(hash, lang) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${CollabResultResponse::class.simpleName}")
                nullErrorResponse(CollabResultResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            nullErrorResponse(CollabResultResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            incrementUnauthorizedError(errorType)
            BaseResponse().extendBy(CollabResultResponse::class).apply {
                this.setError(errorType)
            }
        }
    }

    suspend fun sendBannerViewed(excludeImageId: Long): Serializable {
        return try {
            (if(authorised){
                authService?.sendBannerViewed(excludeImageId)
            } else service?.sendBannerViewed(excludeImageId)
                    )?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                nullErrorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            nullErrorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            incrementUnauthorizedError(errorType)
            BaseResponse().extendBy(BaseResponseWithError::class).apply {
                this.setError(errorType)
            }
        }
    }

    suspend fun getCollabLikes(postId: Long, page: Int): Serializable {
        return try {
            service?.getCollabResultLikes(postId.toString(), lang, page) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${LikesListResponse::class.simpleName}")
                nullErrorResponse(LikesListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", LikesListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            nullErrorResponse(LikesListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", LikesListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            incrementUnauthorizedError(errorType)
            BaseResponse().extendBy(LikesListResponse::class).apply {
                setError(errorType)
            }
        }
    }

}

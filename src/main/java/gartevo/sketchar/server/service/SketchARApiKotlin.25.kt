package gartevo.sketchar.server.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.response.auth.MediaResponse
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.work.WorkListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import retrofit2.http.Body
import kotlin.reflect.KClass

/**
 * Wraps ServerService calls so that no exception escapes. Each method returns either the server's
 * response or a response of the expected type carrying an ErrorType.
 */
class SketchARApiKotlin {

    /**
     * Used for calls that need no login. While null, calls through it return errorResponse instead
     * of reaching the server.
     */
    private var service: ServerService? = null
    /**
     * Used for calls that need a login. The same null fallback applies.
     */
    private var authService: ServerService? = null

    /**
     * Picks authService over service in getContestEntries and decides whether errorResponse marks
     * its result UNAUTHORISED.
     */
    private var authorised: Boolean = false
    private var lang: String? = null

    /**
     * These flags only ever go from false to true here. Nothing in this class resets them.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    suspend fun updateMediaKRTN(id: String, @Body media: MediaData): MediaResponse {
        return try {
            authService?.updateMediaKRTN(id, media, lang)
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${MediaResponse::class.simpleName}")
                    errorResponse(MediaResponse::class)
                }
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", MediaResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(MediaResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",  MediaResponse::class.simpleName, ": ", e.message,tag = "SketchARApiKotlin")
            // Only the three account-related error types raise a flag, but every mapped type is
            // still set on the returned response.
            val errorType = ExceptionMapper.mapException(e)
            when(errorType) {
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
            BaseResponse().extendBy(MediaResponse::class).also { it.setError(errorType) }
        }
    }

    // Empty response of the given type, flagged as unauthorised when the user is not logged in
    fun <T : BaseResponseWithError> errorResponse(cls : KClass<T>) : T {
        // When authorised, no error is set, so the caller gets an empty response of the requested
        // type.
        val response = BaseResponse().extendBy(cls)
        if(!authorised){
            response.setError(ErrorType.UNAUTHORISED)
        }
        return response
    }

    /**
     * Returns either the service result or a WorkListResponse with an error, hence Any.
     */
    suspend fun getWorks(): Any {
        return try {
            authService?.getWorks(lang)
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${WorkListResponse::class.simpleName}")
                    errorResponse(WorkListResponse::class)
                }
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", WorkListResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(WorkListResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",  WorkListResponse::class.simpleName, ": ", e.message,tag = "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when(errorType) {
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
            BaseResponse().extendBy(WorkListResponse::class).also { it.setError(errorType) }
        }
    }

    suspend fun finishLogPasskey(passkey: String): Any {
        return try {
            service?.finishLogPasskey(lang,passkey)
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${TokenResponse::class.simpleName}")
                    errorResponse(TokenResponse::class)
                }
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", TokenResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(TokenResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",  TokenResponse::class.simpleName, ": ", e.message,tag = "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when(errorType) {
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
            BaseResponse().extendBy(TokenResponse::class).also { it.setError(errorType) }
        }
    }

    suspend fun getContestEntries(contest: String, page: Int, sort: String): Any {
        return try {
            (if (authorised) {
                // Page is zero-based with 10 items per page, so page 2 asks for offset 20 and
                // limit 10.
                authService?.getContestEntrys(contest, lang, 10 * page, 10, sort)
            } else {
                service?.getContestEntrys(contest, lang, 10 * page, 10, sort)
            })
                ?: run {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryListResponse::class.simpleName}")
                    errorResponse(ContestEntryListResponse::class)
                }
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryListResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(ContestEntryListResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",  ContestEntryListResponse::class.simpleName, ": ", e.message,tag = "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when(errorType) {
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
            BaseResponse().extendBy(ContestEntryListResponse::class).also { it.setError(errorType) }
        }
    }

}

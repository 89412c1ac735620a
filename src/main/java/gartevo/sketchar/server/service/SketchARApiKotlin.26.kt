package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.mapException

class SketchARApiKotlin {
    private var lang: String? = null
    private var authorised = false

    private var service: ServerService? = null
    private var authService: ServerService? = null

    /**
     * Each flag is set by the catch blocks below whenever mapException reports the matching error
     * type.
     */
    private val userUnAuthorised = MutableStateFlow(false)
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)

    suspend fun registerPasskey(dataJson: String, reg: Boolean): Serializable = try {
        // With reg false, the result of addPasskeyToExistingAccount is dropped and an empty
        // TokenResponse is returned, so the null fallback below applies only to the reg branch.
        val response = if (reg) service?.finishRegPasskey(lang, dataJson) else {
            service?.addPasskeyToExistingAccount(lang, dataJson)
            TokenResponse()
        }
        // A null service makes the safe call return null, which becomes a typed error response
        // instead.
        response ?: run {
            Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${TokenResponse::class.simpleName}")
            errorResponse(TokenResponse::class)
        }
    } catch (e: KotlinNullPointerException){
        e.printStackTrace()
        ComposeHelpers.logConcatenated("KotlinNullPointerException in ", TokenResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        errorResponse(TokenResponse::class)
    }catch (e: Exception){
        e.printStackTrace()
        ComposeHelpers.logConcatenated("Exception in ", TokenResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        val et = mapException(e)
        // Only these three error types raise a flag. This class sets the flags to true and never
        // clears them.
        when(et) {
            ErrorType.UNAUTHORISED_BANNED-> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED-> userUnAuthorised.update { true }
            else -> {}
        }
        (BaseResponse().extendBy(TokenResponse::class) as BaseResponseWithError).apply { error = et }
    }

    suspend fun getContestEntryWinners(contId: String,  page: Int, userId: String?): Serializable {
        return try {
            // Authorised callers go through authService, others through service. The page index
            // starts at zero with 10 entries per page, so page 2 gives offset 20 and limit 10.
            val response = if(authorised) authService?.getContestEntrysWinners(
                contId,
                lang,
                offset = page * 10,
                limit = 10, userId
            ) else service?.getContestEntrysWinners(
                contId,
                lang,
                offset = page * 10,
                limit = 10, userId
            )
            response ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryWinnersListResponse::class.simpleName}")
                errorResponse(ContestEntryWinnersListResponse::class)
            }
        } catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryWinnersListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(ContestEntryWinnersListResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryWinnersListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val et = mapException(e)
            when(et) {
                ErrorType.UNAUTHORISED_BANNED-> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED-> userUnAuthorised.update { true }
                else -> {}
            }
            (BaseResponse().extendBy(ContestEntryWinnersListResponse::class) as BaseResponseWithError).apply { error = et }
        }
    }

    suspend fun followUser(userId: Long): Serializable = try {
        // This call uses only authService. If it is null, the result is null and the caller gets
        // an error response.
        authService?.follow(userId.toString()) ?: run {
            Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
            errorResponse(BaseResponseWithError::class)
        }
    } catch (e: KotlinNullPointerException){
        e.printStackTrace()
        ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        errorResponse(BaseResponseWithError::class)
    }catch (e: Exception){
        e.printStackTrace()
        ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        val et = mapException(e)
        when(et) {
            ErrorType.UNAUTHORISED_BANNED-> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED-> userUnAuthorised.update { true }
            else -> {}
        }
        (BaseResponse().extendBy(BaseResponseWithError::class) as BaseResponseWithError).apply { error = et }
    }
}

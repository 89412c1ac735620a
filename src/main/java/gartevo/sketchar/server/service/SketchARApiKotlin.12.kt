package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper

class SketchARApiKotlin {
    /**
     * These flags are only ever set to true in this class, so once raised they stay raised here.
     */
    private val userBanned: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userUnAuthorised: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private var service: ServerService? = null
    private var authService: ServerService? = null
    private var lang: String? = null
    private var authorised = true

    suspend fun unfollowUser(userId: Long): Serializable {
    try {
        // A null authService goes through the same fallback as a null reply, so this returns an
        // error response instead of throwing.
        return authService?.unfollow(userId.toString()) ?: run {
            Logger2.logEMsg(
                "SketchARApiKotlin",
                "Method returned null response for " + BaseResponseWithError::class.simpleName
            )
            errorResponse(BaseResponseWithError::class)
        }
    }catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        Logger2.logEMsg(
            "SketchARApiKotlin",
            "KotlinNullPointerException in " + BaseResponseWithError::class.simpleName + ": " + e.message
        )
        return errorResponse(BaseResponseWithError::class)
    }catch (e: Exception) {
        e.printStackTrace()
        Logger2.logEMsg(
            "SketchARApiKotlin",
            "Exception in " + BaseResponseWithError::class.simpleName + ": " + e.message
        )
        // The mapped error type both raises the matching state flag and is stored on the returned
        // response. Error types other than the three below only reach the response.
        val errorType = ExceptionMapper.mapException(e)
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {

            }
        }
        // The cast requires extendBy to return a BaseResponseWithError. If it does not, the
        // ClassCastException is thrown from inside the catch and reaches the caller.
        val response = BaseResponse().extendBy(BaseResponseWithError::class)
        (response as BaseResponseWithError).setError(errorType)
        return response
    }
}
    suspend fun fetchDeactivateToken(): Serializable {
        try {
            // A null lang is passed to getDeactivateToken as it is.
            return authService?.getDeactivateToken(lang) ?: run {
                Logger2.logEMsg(
                    "SketchARApiKotlin",
                    "Method returned null response for " + TokenResponse::class.simpleName
                )
                errorResponse(TokenResponse::class)
            }
        }catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            Logger2.logEMsg(
                "SketchARApiKotlin",
                "KotlinNullPointerException in " + TokenResponse::class.simpleName + ": " + e.message
            )
            return errorResponse(TokenResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            Logger2.logEMsg(
                "SketchARApiKotlin",
                "Exception in " + TokenResponse::class.simpleName + ": " + e.message
            )
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {

                }
            }
            val response = BaseResponse().extendBy(TokenResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }
    suspend fun unlikeContest(contestId: Long): Serializable {
    try {
        // The authorised flag picks the client: authService when true, service when false. It
        // starts as true.
        val response = if (authorised) {
            authService?.unlikeContest(
                contestId.toString(),
                lang
            )
        } else {
            service?.unlikeContest(
                contestId.toString(),
                lang
            )
        }
        return response ?: run {
            Logger2.logEMsg(
                "SketchARApiKotlin",
                "Method returned null response for " + ContestResponse::class.simpleName
            )
            errorResponse(ContestResponse::class)
        }
    }catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        Logger2.logEMsg(
            "SketchARApiKotlin",
            "KotlinNullPointerException in " + ContestResponse::class.simpleName + ": " + e.message
        )
        return errorResponse(ContestResponse::class)
    }catch (e: Exception) {
        e.printStackTrace()
        Logger2.logEMsg(
            "SketchARApiKotlin",
            "Exception in " + ContestResponse::class.simpleName + ": " + e.message
        )
        val errorType = ExceptionMapper.mapException(e)
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {

            }
        }
        val response = BaseResponse().extendBy(ContestResponse::class)
        (response as BaseResponseWithError).setError(errorType)
        return response
    }
}

}

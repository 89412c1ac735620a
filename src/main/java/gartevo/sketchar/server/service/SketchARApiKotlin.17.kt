package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.logConcatenated
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.BooleanResponse
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.response.auth.MediaResponse
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.GooglePayment

class SketchARApiKotlin {
    private lateinit var lang: String // Language passed to all methods requiring it

    // Main service instance
    private var service: ServerService? = null
    private var authService: ServerService? = null

    private val userBanned: MutableStateFlow<Boolean> = MutableStateFlow(false)// Defines if user was banned
    private val userDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)// Defines if user was deleted
    private val userUnAuthorised: MutableStateFlow<Boolean> = MutableStateFlow(false)// Defines if user is unauthorised

    /**
     * Returns the server's TokenResponse, or an error response of the same type, so callers must
     * check which one they got instead of relying on an exception.
     */
    suspend fun fetchInstallToken(deviceID: String, sign: String, realmApiKey: String): Serializable {
        try {
            // If lang was never assigned, reading it throws here and the generic handler below
            // maps that exception.
            val result = service!!.getInstallToken(lang, deviceID, sign, realmApiKey)
            Logger2.logDebug("SketchARApiKotlin", "Raw getInstallToken result: $result")
            if (result != null) { // Verbose logging for token response
                Logger2.logDebug("SketchARApiKotlin", "TokenResponse data: ${result.getData()}")
                Logger2.logDebug("SketchARApiKotlin", "TokenResponse token: ${result.getData()?.getToken()}")
            }
            if (result == null) {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${TokenResponse::class.simpleName}")
                return errorResponse(TokenResponse::class)
            }
            return result
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated("KotlinNullPointerException in ", TokenResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(TokenResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", TokenResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                // These flags are only ever set to true. Nothing in this class sets them back to
                // false, so one rejected call keeps the state raised.
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            // The mapped error type is attached to a response of the expected type, so callers can
            // branch on the error without a separate failure path.
            val response = BaseResponse().extendBy(TokenResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }

    suspend fun uploadMedia(data: MediaData): Serializable {
        return try {
            // The return inside run exits uploadMedia itself. A null authService and a null server
            // result both end here with an error response.
            authService?.addMedia(lang, data) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${MediaResponse::class.simpleName}")
                return errorResponse(MediaResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated("KotlinNullPointerException in ", MediaResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(MediaResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", MediaResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(MediaResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }

    /**
     * Throws if lang has not been assigned yet, because lang is lateinit and nothing here catches
     * that.
     */
    fun getLang(): String = lang

    /**
     * Unlike checkTrial, a null result here becomes an error response rather than an empty value.
     */
    suspend fun fetchLessons(): Serializable {
        try {
            val result = service!!.getLessons(lang)
            if (result == null) {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${LessonsResponse::class.simpleName}")
                return errorResponse(LessonsResponse::class)
            }
            return result
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated("KotlinNullPointerException in ", LessonsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(LessonsResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", LessonsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(LessonsResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }

    /**
     * Returns a BooleanResponse on success, or an error response when the call throws.
     */
    suspend fun checkTrial(payment: GooglePayment): Serializable {
        return try {
            // A missing service or a null response yields an empty (null) trial flag
            BooleanResponse(
                service?.checkTrial(lang, payment)?.isTrial()
            )
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated("KotlinNullPointerException in ", BooleanResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(BooleanResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", BooleanResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(BooleanResponse::class)
            (response as BaseResponseWithError).setError(errorType)
            return response
        }
    }
}

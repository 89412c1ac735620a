package gartevo.sketchar.server.service

import gartevo.sketchar.account.compose.logConcatenated
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.OtpStatusResponse
import gartevo.sketchar.base.response.contests.CollabResultResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.OTPRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.io.Serializable

class SketchARApiKotlin {
    private var service: ServerService? = null
    private var authorised = false
    private var lang: String? = null
    private var authService: ServerService? = null
    /**
     * Flags set when a request fails because the user is banned, deleted
     * or no longer authorised.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    /**
     * This hands out the MutableStateFlow itself, so holders can collect later failures and can
     * also write to it.
     */
    val unauthorised: MutableStateFlow<Boolean>
        get() = userUnAuthorised

    /**
     * The result is either the server response or an error object. An Exception from the call is
     * reported through the result rather than thrown.
     */
    suspend fun unlikeCollabResult(id: Long): Serializable {
        try {
            // Authorised calls go through authService, others through service. If the chosen one
            // is null, the response is null and an error response is returned instead of throwing.
            val response = if (authorised) authService?.unlikeCollabResult(id.toString(), lang) else service?.unlikeCollabResult(id.toString(), lang)
            if(response==null){
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${CollabResultResponse::class.simpleName}")
                return errorResponse(CollabResultResponse::class)
            }else{
                return response
            }
        } catch(e: KotlinNullPointerException){
            e.printStackTrace()
            logConcatenated( "KotlinNullPointerException in ", CollabResultResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            return errorResponse(CollabResultResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", CollabResultResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            // Only the three unauthorised kinds raise a flag, and they are only ever set to true
            // here. Every other error type just travels back in the response.
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update{true}
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update{true}
                ErrorType.UNAUTHORISED -> userUnAuthorised.update{true}
                else -> {}
            }
            // The returned object carries the mapped error type, so callers can tell a ban,
            // deletion or lost session apart from other failures.
            return (BaseResponse().extendBy(CollabResultResponse::class) as BaseResponseWithError).apply { error=errorType }
        }
    }

    suspend fun unlikeContestEntry(id: Long): Serializable {
        try {
            val response = if (authorised) authService?.unlikeContestEntry(id.toString(), lang) else service?.unlikeContestEntry(id.toString(), lang)
            if(response==null){
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                return errorResponse(ContestEntryResponse::class)
            }else{
                return response
            }
        } catch(e: KotlinNullPointerException){
            e.printStackTrace()
            logConcatenated( "KotlinNullPointerException in ", ContestEntryResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", ContestEntryResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update{true}
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update{true}
                ErrorType.UNAUTHORISED -> userUnAuthorised.update{true}
                else -> {}
            }
            return (BaseResponse().extendBy(ContestEntryResponse::class) as BaseResponseWithError).apply { error=errorType }
        }
    }

    suspend fun getOtpStatus(reqToken:String): Serializable {
        try {
            // Unlike the unlike calls, this one always uses authService, whatever the value of
            // authorised.
            val response = authService?.getVRCodeStatus(lang, OTPRequest(reqToken))
            if(response==null){
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${OtpStatusResponse::class.simpleName}")
                return errorResponse(OtpStatusResponse::class)
            }else{
                return response
            }
        } catch(e: KotlinNullPointerException){
            e.printStackTrace()
            logConcatenated( "KotlinNullPointerException in ", OtpStatusResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            return errorResponse(OtpStatusResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", OtpStatusResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update{true}
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update{true}
                ErrorType.UNAUTHORISED -> userUnAuthorised.update{true}
                else -> {}
            }
            return (BaseResponse().extendBy(OtpStatusResponse::class) as BaseResponseWithError).apply { error=errorType }
        }
    }
}

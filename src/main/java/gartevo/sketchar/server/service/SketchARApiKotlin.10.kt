package gartevo.sketchar.server.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.response.schoolnet.CoursesResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.OTPRequest
import gartevo.sketchar.server.query.Views

/**
 * Wraps the two ServerService instances so each call returns a response object instead of
 * throwing. Failures are logged and turned into an error response.
 */
class SketchARApiKotlin {
    private var lang : String = ""

    private var service: ServerService? = null
    private var authService: ServerService? = null

    /**
     * Set to true when a call fails with the matching ErrorType. Nothing in this class sets them
     * back to false, so once raised they stay raised.
     */
    private val userBanned: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userUnAuthorised: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Chooses authService over service for calls that have both an authenticated and an anonymous
     * form.
     */
    private var authorised: Boolean = false

    suspend fun sendOtp(request: String): BaseResponseWithError = try {
        // The safe call means a missing authService gives a null response and the plain error
        // response, not an exception.
        val response = authService?.sendVRCode(lang, request = OTPRequest(request))
        if(response == null){
            Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${getName<BaseResponseWithError>()}")
            errorResponse<BaseResponseWithError>()
        }else{
            response
        }
    }catch (e: KotlinNullPointerException){
        e.printStackTrace()
        Logger2.logError("SketchARApiKotlin", "KotlinNullPointerException in ${getName<BaseResponseWithError>()}: ${e.message}")
        errorResponse<BaseResponseWithError>()
    }catch (e: Exception){
        e.printStackTrace()
        Logger2.logError("SketchARApiKotlin", "Exception in ${getName<BaseResponseWithError>()}: ${e.message}")
        // Only these three error types raise a flag. Any other type is only attached to the
        // returned response.
        val error = ExceptionMapper.mapException(e)
        when(error){
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(BaseResponseWithError::class).apply {
            setError(error)
        }
    }

    suspend fun getContestsArchive(page: Int): ContestListResponse = try {
        val response = if (authorised){
            Logger2.logDebug("positionContest", "token")
            // The !! makes a missing service throw and end in a catch branch, not in the null
            // check below. The page size is fixed at 10.
            authService!!.getContestsArchive(lang, page, 10)
        } else {
            Logger2.logDebug("positionContest", "tokenfree")
            service!!.getContestsArchive(lang, page, 10)
        }
        if(response == null){
            Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${getName<ContestListResponse>()}")
            errorResponse<ContestListResponse>() as ContestListResponse
        }else{
            response
        }

    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        Logger2.logError("SketchARApiKotlin", "KotlinNullPointerException in ${getName<ContestListResponse>()}: ${e.message}")
        errorResponse<ContestListResponse>() as ContestListResponse
    } catch (e: Exception) {
        e.printStackTrace()
        Logger2.logError("SketchARApiKotlin", "Exception in ${getName<ContestListResponse>()}: ${e.message}")
        val error = ExceptionMapper.mapException(e)
        when(error){
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(ContestListResponse::class).apply {
            setError(error)
        }
    }

    suspend fun addViews(views: Views): BaseResponseWithError = try {
        // Unlike getContestsArchive, the safe calls here send a missing service to the null
        // branch.
        val response = if (authorised)authService?.addViews(lang, views) else service?.addViews(lang, views)
        if(response == null){
            Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${getName<BaseResponseWithError>()}")
            errorResponse<BaseResponseWithError>()
        }else{
            response
        }
    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        Logger2.logError("SketchARApiKotlin", "KotlinNullPointerException in ${getName<BaseResponseWithError>()}: ${e.message}")
        errorResponse<BaseResponseWithError>()
    } catch (e: Exception) {
        e.printStackTrace()
        Logger2.logError("SketchARApiKotlin", "Exception in ${getName<BaseResponseWithError>()}: ${e.message}")
        val error = ExceptionMapper.mapException(e)
        when(error){
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(BaseResponseWithError::class).apply {
            setError(error)
        }
    }

    suspend fun getCourses(): BaseResponseWithError = try {
        // Always uses the anonymous service, whatever authorised says.
        val response = service!!.getCourses(lang)
        if(response == null){
            Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${getName<CoursesResponse>()}")
            errorResponse<CoursesResponse>()
        }else{
            response
        }

    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        Logger2.logError("SketchARApiKotlin", "KotlinNullPointerException in ${getName<CoursesResponse>()}: ${e.message}")
        errorResponse<CoursesResponse>()
    } catch (e: Exception) {
        e.printStackTrace()
        Logger2.logError("SketchARApiKotlin", "Exception in ${getName<CoursesResponse>()}: ${e.message}")
        val error = ExceptionMapper.mapException(e)
        when(error){
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(CoursesResponse::class).apply {
            setError(error)
        }
    }

}

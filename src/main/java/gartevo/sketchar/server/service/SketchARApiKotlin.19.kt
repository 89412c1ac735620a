package gartevo.sketchar.server.service

import java.io.File
import java.io.Serializable
import kotlin.Pair
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.MediasListResponse
import gartevo.sketchar.base.response.contests.CollabResultResponse
import gartevo.sketchar.base.response.news.NewsResponse
import gartevo.sketchar.base.response.publications.PlacementsResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.CollabResult

// Server client: suspend calls that fetch medias, news, collab results and placements,
// with shared error handling that flags banned, deleted or unauthorised users.
class SketchARApiKotlin {

    private var authorised: Boolean = false
    private var lang: String = ""
    private var service: ServerService? = null
    private var authService: ServerService? = null
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)
    /**
     * Maps file name to (lastModified millis, associated string), as read by isFileCached.
     */
    private var loadedFiles = HashMap<String, Pair<Long, String>>()

    suspend fun getMedias(): Serializable? {
        try {
            // A null authService short-circuits to the null-response branch and is logged as a
            // null response, not treated as an exception.
            return authService?.getMediasKRTN(
                lang,
            ) ?: run {
                Logger2.logWarning("SketchARApiKotlin","Method returned null response for ${MediasListResponse::class.simpleName}")
                errorResponse(MediasListResponse::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", MediasListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(MediasListResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", MediasListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            // Only the three unauthorised kinds raise a flag. Every other error type is just
            // carried back inside the response.
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                // Flags are only ever set to true here; nothing in this class clears them.
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            // Relies on extendBy returning a BaseResponseWithError. Otherwise the cast throws from
            // inside the catch and escapes the method.
            return BaseResponse().extendBy(MediasListResponse::class)
                .apply { (this as BaseResponseWithError).setError(errorType) }
        }
    }

    /**
     * Cache hit requires the stored timestamp to equal the file's current lastModified and a
     * non-blank second value. Entries are keyed by file name only, so same-named files in
     * different folders share one entry. A missing file reports lastModified 0, so it matches an
     * entry stored with 0.
     */
    fun isFileCached(it: File): Boolean = loadedFiles.containsKey(it.name) && loadedFiles[it.name] != null &&
        loadedFiles[it.name]?.first == it.lastModified() &&
        !loadedFiles[it.name]?.second.isNullOrBlank()

    suspend fun getNews(): Serializable? {
        try {
            // Unlike the other calls, a null service throws here and is reported through the catch
            // blocks instead of the null-response branch.
            return service!!.getNews(lang, NavigationHelper.boughtState.value) ?: run {
                Logger2.logWarning("SketchARApiKotlin","Method returned null response for ${NewsResponse::class.simpleName}")
                return errorResponse(NewsResponse::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", NewsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(NewsResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", NewsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(NewsResponse::class)
                .apply { (this as BaseResponseWithError).setError(errorType) }
        }
    }

    suspend fun submitCollabResult(challengeId:Long, result: CollabResult): Serializable? {
        try {
            return authService?.createCollabResult(
                challengeId.toString(),
                lang,
                result
            ) ?: run {
                Logger2.logWarning("SketchARApiKotlin","Method returned null response for ${CollabResultResponse::class.simpleName}")
                return errorResponse(CollabResultResponse::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(CollabResultResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(CollabResultResponse::class)
                .apply { (this as BaseResponseWithError).setError(errorType) }
        }
    }

    suspend fun getPlacements(): Serializable? {
        try {
            // The choice depends only on authorised. If the chosen service is null there is no
            // fallback to the other one; the null-response branch handles it.
            return (if (authorised) authService?.getPlacements() else service?.getPlacements()) ?: run {
                Logger2.logWarning("SketchARApiKotlin","Method returned null response for ${PlacementsResponse::class.simpleName}")
                return errorResponse(PlacementsResponse::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", PlacementsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(PlacementsResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", PlacementsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(PlacementsResponse::class)
                .apply { (this as BaseResponseWithError).setError(errorType) }
        }
    }

}

package gartevo.sketchar.server.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.stories.FeedBannersResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.UploadArtworksData

/**
 * Wraps each server call so it returns a BaseResponseWithError instead of throwing. Auth failures
 * are recorded in the userBanned, userDeleted and userUnAuthorised flags.
 */
class SketchARApiKotlin {
    private var service: ServerService? = null
    private var authService: ServerService? = null
    private var lang: String? = null
    private var authorised = false
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    suspend fun loadFeaturedContestEntry(): BaseResponseWithError {
        try {
            // The authorised flag picks the authenticated client. If the chosen client is null,
            // the call yields null and falls into the run block below.
            return (if (authorised) {
                authService?.getFeaturedContestEntry(lang)
            } else {
                service?.getFeaturedContestEntry(lang)
            }) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                errorResponse(ContestEntryResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                // These flags are only ever set to true in this class, so once raised they stay
                // raised for the life of the instance.
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            // The error response is extended to the expected response type, so callers get the
            // same class as on success, carrying the mapped error.
            return BaseResponse().extendBy(ContestEntryResponse::class).apply { setError(errorType) }
        }
    }

    suspend fun uploadArtworks(data: UploadArtworksData): BaseResponseWithError {
        try {
            // This always uses the authenticated client, whatever authorised says. A null
            // authService throws here and lands in the handlers below.
            return authService!!.uploadArtworks(lang, data) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryListResponse::class.simpleName}")
                errorResponse(ContestEntryListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(ContestEntryListResponse::class).apply { setError(errorType) }
        }
    }

    suspend fun loadFeedBanners(): BaseResponseWithError {
        try {
            return (if (authorised) {
                // The purchase state is read once, at call time, so a later change needs a new
                // request.
                authService?.getFeedBanners(lang, NavigationHelper.boughtState.value)
            } else {
                service?.getFeedBanners(lang, NavigationHelper.boughtState.value)
            }) ?: run {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${FeedBannersResponse::class.simpleName}")
                errorResponse(FeedBannersResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", FeedBannersResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(FeedBannersResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", FeedBannersResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(FeedBannersResponse::class).apply { setError(errorType) }
        }
    }

}

package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.response.collections.FeaturedCollectionListResponse
import gartevo.sketchar.base.response.contests.FeaturedCollabListResponse
import gartevo.sketchar.base.response.work.WorkResponse
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper

/**
 * Wraps an anonymous and an authenticated service. Every call returns either the server response
 * or an error response of the same type, never a thrown exception, and some failures set the flags
 * below.
 */
internal class SketchARApiKotlin(
    private var service: ServerService?,
    private var authService: ServerService?
) {
    /**
     * Chooses between authService and service only in getFeaturedCollabsPage. The other calls
     * always use a fixed service.
     */
    private var authorised: Boolean = false
    private var lang: String? = null
    /**
     * These flags only ever change from false to true here. No method in this class resets them.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    /**
     * Page 0 requests offset 0 and page 2 requests offset 30. Pages above 143165576 overflow Int.
     */
    suspend fun getFeaturedCollabsPage(page: Int): Serializable {
        return try {
            // page index is turned into an offset of 15 items per page
            val response =
                if (authorised) authService?.getFeaturedCollabs(lang, page * 15, null)
                else service?.getFeaturedCollabs(lang, page * 15, null)
            // A null service reaches this branch through the safe call, just as a null body from
            // the server does.
            if (response == null) {
                Logger2.log("SketchARApiKotlin", "Method returned null response for ${FeaturedCollabListResponse::class.simpleName}")
                return errorResponse(FeaturedCollabListResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcat("KotlinNullPointerException in ", FeaturedCollabListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(FeaturedCollabListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcat("Exception in ", FeaturedCollabListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            // Only the three unauthorised kinds set a flag. Any other mapped error just comes back
            // in the response.
            when (errorType) {
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                else -> {
                }
            }

            // The error response is built as the expected response class, so callers can handle
            // success and failure as one type.
            BaseResponse().extendBy(FeaturedCollabListResponse::class)
                .apply { error = errorType }
        }
    }

    suspend fun getFeaturedCollectionsPage(page: Int): Serializable {
        return try {
            // The page number is sent as is, unlike the offset used for collabs. A null service
            // fails at the non-null assertion instead of taking the null branch.
            val response = service!!.getFeaturedCollections(lang, page)
            if (response == null) {
                Logger2.log("SketchARApiKotlin", "Method returned null response for ${FeaturedCollectionListResponse::class.simpleName}")
                return errorResponse(FeaturedCollectionListResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcat("KotlinNullPointerException in ", FeaturedCollectionListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(FeaturedCollectionListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcat("Exception in ", FeaturedCollectionListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                else -> {
                }
            }

            BaseResponse().extendBy(FeaturedCollectionListResponse::class)
                .apply { error = errorType }
        }
    }

    suspend fun updateCollection(id: Long, collectionData: CollectionData): Serializable {
        return try {
            // The id is sent as a string here, while updateWork sends the Long unchanged.
            val response = authService!!.updateCollection(
                id.toString(),
                lang,
                collectionData
            )
            if (response == null) {
                Logger2.log("SketchARApiKotlin", "Method returned null response for ${CollectionResponse::class.simpleName}")
                return errorResponse(CollectionResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcat("KotlinNullPointerException in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(CollectionResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcat("Exception in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                else -> {
                }
            }

            BaseResponse().extendBy(CollectionResponse::class)
                .apply { error = errorType }
        }
    }

    suspend fun updateWork(id: Long, worksData: WorksData): Serializable {
        return try {
            // The safe call turns a null authService into the null-response branch.
            val response = authService?.updateWork(
                id,
                lang,
                worksData
            )
            if (response == null) {
                Logger2.log("SketchARApiKotlin", "Method returned null response for ${WorkResponse::class.simpleName}")
                return errorResponse(WorkResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcat("KotlinNullPointerException in ", WorkResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(WorkResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcat("Exception in ", WorkResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                else -> {
                }
            }

            BaseResponse().extendBy(WorkResponse::class)
                .apply { error = errorType }
        }
    }
}

package gartevo.sketchar.server.service

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.onboarding.ThemesResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.EntriesList

// This excerpt is part 22 of 27 of the SketchARApiKotlin class. It holds the
// suspend calls that delete a contest entry, fetch themes, delete entries from
// a collection and delete files, each with its own error handling.
//
// Used here, declared in other parts:
//   fun errorResponse(cls: KClass<*>): BaseResponseWithError
class SketchARApiKotlin {

    // Requests that need a logged-in user are skipped while this is false.
    var authorised = false

    private var service: ServerService? = null

    private var authService: ServerService? = null

    private var lang: String? = null

    /**
     * Observers can see userBanned, while the deleted and unauthorised flags stay private to this
     * class.
     */
    val userBanned: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userUnAuthorised: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Unlike the two delete methods below, this one does not check authorised before calling
     * authService.
     */
    suspend fun deleteContestEntry(entryId: String) : BaseResponse = try {
        // A null authService and a null reply both take the run branch and return errorResponse,
        // so neither case throws.
        authService?.deleteContestEntry(entryId, lang) ?: run {
            Logger2.log(
                "SketchARApiKotlin",
                "Method returned null response for " + BaseResponseWithError::class.simpleName
            )
            errorResponse(BaseResponseWithError::class)
        }
    } catch (e: KotlinNullPointerException) {
        // KotlinNullPointerException is a subclass of Exception, so this catch must stay ahead of
        // the general one. This path sets no account flag and no ErrorType.
        e.printStackTrace()
        ComposeHelpers.logConcatenated(
            "KotlinNullPointerException in ",
            BaseResponseWithError::class.simpleName,
            ": ",
            e.message,
            "SketchARApiKotlin"
        )
        errorResponse(BaseResponseWithError::class) // Returns error response
    } catch (e: Exception) {
        e.printStackTrace()
        ComposeHelpers.logConcatenated(
            "Exception in ",
            BaseResponseWithError::class.simpleName,
            ": ",
            e.message,
            "SketchARApiKotlin"
        )
        // Raise the matching account flag for authorisation failures
        val errorType = ExceptionMapper.map(e)
        // Only the three UNAUTHORISED kinds raise a flag. These methods only ever set a flag to
        // true, never back to false.
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        // The cast holds only if extendBy returns a BaseResponseWithError. A ClassCastException
        // here is thrown from inside the catch and leaves the method.
        val response = BaseResponse().extendBy(BaseResponseWithError::class)
        (response as BaseResponseWithError).setError(errorType)
        response // Returns error response
    }

    suspend fun fetchThemes() : BaseResponse = try {
        // Here service!! throws on a null service, which lands in the KotlinNullPointerException
        // catch instead of the run branch.
        service!!.getThemes(
            lang
        ) ?: run {
            Logger2.log(
                "SketchARApiKotlin",
                "Method returned null response for " + ThemesResponse::class.simpleName
            )
            errorResponse(ThemesResponse::class)
        }
    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        ComposeHelpers.logConcatenated(
            "KotlinNullPointerException in ",
            ThemesResponse::class.simpleName,
            ": ",
            e.message,
            "SketchARApiKotlin"
        )
        errorResponse(ThemesResponse::class) // Returns error response
    } catch (e: Exception) {
        e.printStackTrace()
        ComposeHelpers.logConcatenated(
            "Exception in ",
            ThemesResponse::class.simpleName,
            ": ",
            e.message,
            "SketchARApiKotlin"
        )
        // Raise the matching account flag for authorisation failures
        val errorType = ExceptionMapper.map(e)
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        // The next cast succeeds only if ThemesResponse is a BaseResponseWithError subtype.
        val response = BaseResponse().extendBy(ThemesResponse::class)
        (response as BaseResponseWithError).setError(errorType)
        response // Returns error response
    }

    suspend fun deleteEntriesFromCollection(collectionId: Long, entries: EntriesList): BaseResponse {
        return try {
            // When not authorised, no request is sent and errorResponse is returned.
            if (authorised) {
                // The server's reply is discarded, and success is reported as an empty
                // BaseResponseWithError. collectionId is sent as its decimal string, so 42L
                // becomes "42".
                authService!!.deleteEntriesFromCollection(collectionId.toString(), lang, entries)
                BaseResponseWithError()
            } else {
                Logger2.log(
                    "SketchARApiKotlin",
                    "Method returned null response for " + BaseResponseWithError::class.simpleName
                )
                errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            errorResponse(BaseResponseWithError::class) // Returns error response
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            // Raise the matching account flag for authorisation failures
            val errorType = ExceptionMapper.map(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            (response as BaseResponseWithError).setError(errorType)
            response // Returns error response
        }
    }

    suspend fun deleteFiles(files: ArrayList<*>): BaseResponse {
        return try {
            if (authorised) {
                // The call's result is discarded, so a failed delete shows up only as an exception
                // reaching the catches below.
                authService?.deleteFilesKTL(lang, files)
                BaseResponseWithError()
            } else {
                Logger2.log(
                    "SketchARApiKotlin",
                    "Method returned null response for " + BaseResponseWithError::class.simpleName
                )
                errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            errorResponse(BaseResponseWithError::class) // Returns error response
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            // Raise the matching account flag for authorisation failures
            val errorType = ExceptionMapper.map(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            (response as BaseResponseWithError).setError(errorType)
            response // Returns error response
        }
    }
}

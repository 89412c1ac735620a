package gartevo.sketchar.server.service

import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.response.work.WorkResponse
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.leaders.ChallengeLeadersResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.ContestEntryData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.io.Serializable

/**
 * Wraps ServerService calls so no exception reaches the caller. Each method returns either the
 * service response or an error response of the expected type.
 */
class SketchARApiKotlin {
    /**
     * Chooses which client getChallengeLeaders uses: false means the plain service, true means
     * authService.
     */
    private var authorised = false

    private var lang: String? = null
    private var service: ServerService? = null
    private var authService: ServerService? = null

    /**
     * These flags are only ever set to true here. StateFlow skips equal values, so a repeat error
     * does not notify collectors again.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    suspend fun getActiveChallenge(): Serializable {
        try {
            // A null service and a null response both end up as the same error response.
            return service?.getActiveChallenge(lang) ?: run {
                Logger2.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${ContestListResponse::class.simpleName}")
                errorResponse(ContestListResponse::class)
            }
        } catch (err : KotlinNullPointerException) {
            err.printStackTrace()
            "KotlinNullPointerException in ${ContestListResponse::class.simpleName}: ${err.message}".log("SketchARApiKotlin")
            return errorResponse(ContestListResponse::class)
        } catch (err : Exception) {
            err.printStackTrace()
            "Exception in ${ContestListResponse::class.simpleName}: ${err.message}".log("SketchARApiKotlin")
            val exception = ExceptionMapper.mapException(err)
            // Only the three unauthorised types raise a flag. Every other mapped error just goes
            // into the returned response.
            when (exception) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> null
            }
            // The mapped ErrorType goes into the response so callers can tell why it failed.
            return BaseResponse().extendBy(ContestListResponse::class).apply {
                setError(exception)
            }
        }

    }

    suspend fun moveContestEntry(id: String, data : ContestEntryData): Serializable {
        try {
            // Moving an entry only uses authService. If authService is null, the result is the
            // error response, with no fallback to service.
            return authService?.moveContestEntryKTLN(id, data, lang) ?: run {
                Logger2.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                errorResponse(ContestEntryResponse::class)
            }
        } catch (err : KotlinNullPointerException) {
            err.printStackTrace()
            "KotlinNullPointerException in ${ContestEntryResponse::class.simpleName}: ${err.message}".log("SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        } catch (err : Exception) {
            err.printStackTrace()
            "Exception in ${ContestEntryResponse::class.simpleName}: ${err.message}".log("SketchARApiKotlin")
            val exception = ExceptionMapper.mapException(err)
            when (exception) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> null
            }
            return BaseResponse().extendBy(ContestEntryResponse::class).apply {
                setError(exception)
            }
        }

    }

    suspend fun getChallengeLeaders(challengeId: String, level: Int, category: String): Serializable {
        try {
            // Unauthorised callers go through service and authorised ones through authService.
            // Each branch has its own null handling.
            if (!authorised) {
                // level is sent as text, so 3 becomes "3".
                return service?.getChallengeLeaders(challengeId, level.toString(), category, lang) ?: run {
                    Logger2.logWarning("SketchARApiKotlin",
                        "Method returned null response for ${ChallengeLeadersResponse::class.simpleName}")
                    errorResponse(ChallengeLeadersResponse::class)
                }
            }
            return authService?.getChallengeLeaders(challengeId, level.toString(), category, lang) ?: run {
                Logger2.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${ChallengeLeadersResponse::class.simpleName}")
                errorResponse(ChallengeLeadersResponse::class)
            }
        } catch (err : KotlinNullPointerException) {
            err.printStackTrace()
            "KotlinNullPointerException in ${ChallengeLeadersResponse::class.simpleName}: ${err.message}".log("SketchARApiKotlin")
            return errorResponse(ChallengeLeadersResponse::class)
        } catch (err : Exception) {
            err.printStackTrace()
            "Exception in ${ChallengeLeadersResponse::class.simpleName}: ${err.message}".log("SketchARApiKotlin")
            val exception = ExceptionMapper.mapException(err)
            when (exception) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> null
            }
            return BaseResponse().extendBy(ChallengeLeadersResponse::class).apply {
                setError(exception)
            }
        }

    }

    suspend fun saveWork(data: WorksData): Serializable {
        try {
            // Saving a work only uses authService, and lang is passed through even when null.
            return authService?.putWork(lang, data) ?: run {
                Logger2.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${WorkResponse::class.simpleName}")
                errorResponse(WorkResponse::class)
            }
        } catch (err : KotlinNullPointerException) {
            err.printStackTrace()
            "KotlinNullPointerException in ${WorkResponse::class.simpleName}: ${err.message}".log("SketchARApiKotlin")
            return errorResponse(WorkResponse::class)
        } catch (err : Exception) {
            err.printStackTrace()
            "Exception in ${WorkResponse::class.simpleName}: ${err.message}".log("SketchARApiKotlin")
            val exception = ExceptionMapper.mapException(err)
            when (exception) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> null
            }
            return BaseResponse().extendBy(WorkResponse::class).apply {
                setError(exception)
            }
        }

    }

}

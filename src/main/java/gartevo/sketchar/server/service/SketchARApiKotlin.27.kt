package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.AchievementsResponse
import gartevo.sketchar.base.response.contests.CollabResultResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.mapException

class SketchARApiKotlin {
    private var authorised: Boolean = false

    private var service: ServerService? = null
    private var authService: ServerService? = null
    private var lang: String? = null

    /**
     * These flags only ever go from false to true here. Each call that fails with the matching
     * auth error sets one, and nothing in this class clears it.
     */
    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

	/**
	 * Signed-in users go through authService and everyone else through service. Every failure
	 * comes back as an error response of the expected type instead of being thrown.
	 */
	suspend fun likeCollabResult (collabId: Long) : Serializable {
		return try {
			(if (authorised) authService else service)?.likeCollabResult(
				id = collabId.toString(),
				lang = lang
			) as CollabResultResponse? ?: run {
				// This branch covers both a null service and a null body from the call.
				Logger2.logWarning(TAG, "Method returned null response for ${CollabResultResponse::class.simpleName}")
				errorResponse(CollabResultResponse::class)
			}
		} catch (e: KotlinNullPointerException) {
			e.printStackTrace()
			Logger2.logWarning(TAG, "KotlinNullPointerException in ${CollabResultResponse::class.simpleName}: ${e.message}")
			errorResponse(CollabResultResponse::class)
		} catch (e: Exception) {
			e.printStackTrace()
			Logger2.logWarning(TAG, "Exception in ${CollabResultResponse::class.simpleName}: ${e.message}")
			// A ClassCastException from the response cast also ends up here.
			val errorType : ErrorType = mapException(e)
			when (errorType) {
				ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
				ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
				ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
				else -> {}
			}

			BaseResponse().extendBy(CollabResultResponse::class).also { (it as BaseResponseWithError).setError(errorType) }
		}
	}


	suspend fun getAchievements (offset: Int, username: String?) : Serializable {
		return try {
			// Achievements always use the unauthenticated service, even when the user is signed
			// in.
			service?.getAchievementsByUser(
				username = username,
				offset = offset,
				lang = lang
			) as AchievementsResponse? ?: run {
				Logger2.logWarning(TAG, "Method returned null response for ${AchievementsResponse::class.simpleName}")
				errorResponse(AchievementsResponse::class)
			}
		} catch (e: KotlinNullPointerException) {
			e.printStackTrace()
			Logger2.logWarning(TAG, "KotlinNullPointerException in ${AchievementsResponse::class.simpleName}: ${e.message}")
			errorResponse(AchievementsResponse::class)
		} catch (e: Exception) {
			e.printStackTrace()
			Logger2.logWarning(TAG, "Exception in ${AchievementsResponse::class.simpleName}: ${e.message}")
			val errorType : ErrorType = mapException(e)
			when (errorType) {
				ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
				ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
				ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
				else -> {}
			}
			BaseResponse().extendBy(AchievementsResponse::class).also { (it as BaseResponseWithError).setError(errorType) }
		}
	}


	suspend fun likeContest (contestId: Long) : Serializable {
		return try {
			(if (authorised) authService else service)?.likeContest(
				id = contestId.toString(),
				lang = lang
			) as ContestResponse? ?: run {
				Logger2.logWarning(TAG, "Method returned null response for ${ContestResponse::class.simpleName}")
				errorResponse(ContestResponse::class)
			}
		} catch (e: KotlinNullPointerException) {
			e.printStackTrace()
			Logger2.logWarning(TAG, "KotlinNullPointerException in ${ContestResponse::class.simpleName}: ${e.message}")
			errorResponse(ContestResponse::class)
		} catch (e: Exception) {
			e.printStackTrace()
			Logger2.logWarning(TAG, "Exception in ${ContestResponse::class.simpleName}: ${e.message}")
			val errorType : ErrorType = mapException(e)
			when (errorType) {
				ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
				ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
				ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
				else -> {}
			}
			BaseResponse().extendBy(ContestResponse::class).also { (it as BaseResponseWithError).setError(errorType) }
		}
	}





    companion object {
    	private const val TAG = "SketchARApiKotlin"
    }
}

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
import gartevo.sketchar.base.response.publications.PublicationsResponse
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper

/**
 * Every method here returns a response object rather than throwing: a null result or a caught
 * exception becomes an error response of the expected type.
 */
class SketchARApiKotlin {

	private var service: ServerService? = null
	private var authService: ServerService? = null

	private var lang: String? = null

	private var authorised: Boolean = false
	/**
	 * These flows must be initialised before any call fails, because the catch blocks read them.
	 * Otherwise the catch block itself throws.
	 */
	private lateinit var userBanned: MutableStateFlow<Boolean>
	private lateinit var userDeleted: MutableStateFlow<Boolean>
	private lateinit var userUnAuthorised: MutableStateFlow<Boolean>

	suspend fun createCollection(data: CollectionData): Serializable {
		return try {
			(authService!!.createCollection(
				lang,
				data
			) as BaseResponseWithError?) ?: run {
				Logger2.log("SketchARApiKotlin", "Method returned null response for " + CollectionResponse::class.simpleName)
				errorResponse(CollectionResponse::class)
			}
		} catch (e: KotlinNullPointerException) {
			e.printStackTrace()
			ComposeHelpers.logWarning("KotlinNullPointerException in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
			errorResponse(CollectionResponse::class)
		} catch (e: Exception) {
			e.printStackTrace()
			ComposeHelpers.logWarning("Exception in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
			val errorType = ExceptionMapper.mapException(e)
			when (errorType) {
				// The flags are only ever set to true in this class. Resetting them is left to
				// whoever owns the flows.
				ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
				ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
				ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
				else -> {}
			}
			// The cast requires extendBy to return a BaseResponseWithError subtype. Otherwise a
			// ClassCastException escapes this catch.
			BaseResponse().extendBy(CollectionResponse::class).apply {
				(this as BaseResponseWithError).setError(errorType)
			}
		}
	}

	/**
	 * When authorised, the auth service is used. If the chosen service is null, the safe call
	 * yields null and falls through to the null-response branch instead of throwing.
	 */
	suspend fun getPublications(page: Int, query: String): Serializable {
		return try {
			((if(authorised) authService else service)?.getPublications(
				query,
				null,
				lang,
				page,
				0
			) as PublicationsResponse?) ?: run {
				Logger2.log("SketchARApiKotlin", "Method returned null response for " + PublicationsResponse::class.simpleName)
				errorResponse(PublicationsResponse::class)
			}
		} catch (e: KotlinNullPointerException) {
			e.printStackTrace()
			ComposeHelpers.logWarning("KotlinNullPointerException in ", PublicationsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
			errorResponse(PublicationsResponse::class)
		} catch (e: Exception) {
			e.printStackTrace()
			ComposeHelpers.logWarning("Exception in ", PublicationsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
			val errorType = ExceptionMapper.mapException(e)
			when (errorType) {
				ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
				ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
				ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
				else -> {}
			}
			BaseResponse().extendBy(PublicationsResponse::class).apply {
				(this as BaseResponseWithError).setError(errorType)
			}
		}
	}

	/**
	 * The contest id is sent as text, so 42L becomes "42". A null authService takes the
	 * null-response branch.
	 */
	suspend fun deleteContest(contestId: Long): Serializable {
		return try {
			(authService?.deleteContest(
				contestId.toString(),
				lang
			) as BaseResponseWithError?) ?: run {
				Logger2.log("SketchARApiKotlin", "Method returned null response for " + BaseResponseWithError::class.simpleName)
				errorResponse(BaseResponseWithError::class)
			}
		} catch (e: KotlinNullPointerException) {
			e.printStackTrace()
			ComposeHelpers.logWarning("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
			errorResponse(BaseResponseWithError::class)
		} catch (e: Exception) {
			e.printStackTrace()
			ComposeHelpers.logWarning("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
			val errorType = ExceptionMapper.mapException(e)
			when (errorType) {
				ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
				ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
				ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
				else -> {}
			}
			BaseResponse().extendBy(BaseResponseWithError::class).apply {
				(this as BaseResponseWithError).setError(errorType)
			}
		}
	}

	/**
	 * This uses the unauthenticated service, so a missing service ends in the null-pointer catch.
	 */
	suspend fun getSections(): Serializable {
		return try {
			(service!!.getSectionsKTLN(
				lang
			) as BaseResponseWithError?) ?: run {
				Logger2.log("SketchARApiKotlin", "Method returned null response for " + SectionsKTLNResponse::class.simpleName)
				errorResponse(SectionsKTLNResponse::class)
			}
		} catch (e: KotlinNullPointerException) {
			e.printStackTrace()
			ComposeHelpers.logWarning("KotlinNullPointerException in ", SectionsKTLNResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
			errorResponse(SectionsKTLNResponse::class)
		} catch (e: Exception) {
			e.printStackTrace()
			ComposeHelpers.logWarning("Exception in ", SectionsKTLNResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
			val errorType = ExceptionMapper.mapException(e)
			when (errorType) {
				ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
				ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
				ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
				else -> {}
			}
			BaseResponse().extendBy(SectionsKTLNResponse::class).apply {
				(this as BaseResponseWithError).setError(errorType)
			}
		}
	}

}

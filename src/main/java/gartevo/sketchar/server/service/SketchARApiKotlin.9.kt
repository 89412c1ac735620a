package gartevo.sketchar.server.service

import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.StarPurchase

/**
 * Wraps ServerService calls so callers always get a response object back instead of an exception.
 * Failures come back as error responses, and authorisation failures also raise one of the account
 * flags.
 */
class SketchARApiKotlin {
    /**
     * Used for calls made without a token. getPositionContests uses it when authorised is false.
     */
    private var service:ServerService? = null
    /**
     * Used for calls that need a token: star purchases, star transfers, and contests when
     * authorised is true.
     */
    private var authService:ServerService? = null

    private var authorised = false
    private var lang:String? = null

    /**
     * These flags must be assigned before any call fails with a mapped error, or the catch blocks
     * below throw when they touch them.
     */
    private lateinit var userBanned:MutableStateFlow<Boolean>
    private lateinit var userDeleted:MutableStateFlow<Boolean>
    private lateinit var userUnAuthorised:MutableStateFlow<Boolean>

    suspend fun purchaseStars(purchase: StarPurchase):Serializable{
        try {
            // A null authService and a null reply both reach run. The return inside run leaves the
            // function, so the cast only ever sees a real reply.
            return authService?.sendStarPurchase(purchase) ?: run {
                Logger2.logWarning("SketchARApiKotlin","Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            } as BaseResponseWithError
        }catch(e:KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ",BaseResponseWithError::class.simpleName,": ",e.message,"SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e:Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",BaseResponseWithError::class.simpleName,": ",e.message,"SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)

            when(error){
                ErrorType.UNAUTHORISED_BANNED ->{
                    // The flag only ever moves to true. The loop repeats until compareAndSet
                    // stores true over the value just read.
                    do {
                        val current = userBanned.value
                    } while (!userBanned.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED_DELETED ->{
                    do {
                        val current = userDeleted.value
                    } while (!userDeleted.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED ->{
                    do {
                        val current = userUnAuthorised.value
                    } while (!userUnAuthorised.compareAndSet(current, true))
                }
                else -> {}
            }
            // The error reply is built by extending a plain BaseResponse to the requested class.
            // The cast on the next line requires that result to be a BaseResponseWithError.
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            (response as BaseResponseWithError).setError(error)
            return response
        }
    }

    suspend fun getContestEntry(hash:String):Serializable {
        try {
            return service?.getContestEntryByHash(hash, lang) ?: run {
                Logger2.logWarning("SketchARApiKotlin","Method returned null response for ${ContestEntryResponse::class.simpleName}")
                return errorResponse(ContestEntryResponse::class)
            } as ContestEntryResponse
        }catch(e:KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ",ContestEntryResponse::class.simpleName,": ",e.message,"SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        } catch (e:Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",ContestEntryResponse::class.simpleName,": ",e.message,"SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)

            when(error){
                ErrorType.UNAUTHORISED_BANNED ->{
                    do {
                        val current = userBanned.value
                    } while (!userBanned.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED_DELETED ->{
                    do {
                        val current = userDeleted.value
                    } while (!userDeleted.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED ->{
                    do {
                        val current = userUnAuthorised.value
                    } while (!userUnAuthorised.compareAndSet(current, true))
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestEntryResponse::class)
            (response as BaseResponseWithError).setError(error)
            return response
        }
    }

    suspend fun transferStarsToUser(userId: Long, amount: Int): Serializable {
        try {
            // The user id goes to the server as its decimal string, e.g. 42L becomes "42".
            return authService?.sendStarToAnotherUser(userId.toString(), amount) ?: run {
                Logger2.logWarning("SketchARApiKotlin","Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            } as BaseResponseWithError
        }catch(e:KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ",BaseResponseWithError::class.simpleName,": ",e.message,"SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e:Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",BaseResponseWithError::class.simpleName,": ",e.message,"SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)

            when(error){
                ErrorType.UNAUTHORISED_BANNED ->{
                    do {
                        val current = userBanned.value
                    } while (!userBanned.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED_DELETED ->{
                    do {
                        val current = userDeleted.value
                    } while (!userDeleted.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED ->{
                    do {
                        val current = userUnAuthorised.value
                    } while (!userUnAuthorised.compareAndSet(current, true))
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            (response as BaseResponseWithError).setError(error)
            return response
        }
    }

    suspend fun getPositionContests(): Serializable {
        val result: BaseResponse = try {
            // The authorised flag picks the token or token-free service. The debug tag records
            // which one was used.
            val response = if (authorised) {
                Logger2.logDebug("positionContest","token")
                // If the chosen service is unset, !! throws, and the catches below turn that into
                // an error response.
                authService!!.getContests(lang, 0, -1)
            } else {
                Logger2.logDebug("positionContest","tokenfree")
                service!!.getContests(lang, 0, -1)
            }

            // A null reply becomes an error response without changing any account flag.
            response ?: run {
                Logger2.logWarning("SketchARApiKotlin","Method returned null response for ${ContestListResponse::class.simpleName}")
                errorResponse(ContestListResponse::class)
            }
        }catch(e:KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ",ContestListResponse::class.simpleName,": ",e.message,"SketchARApiKotlin")
            errorResponse(ContestListResponse::class)
        } catch (e:Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",ContestListResponse::class.simpleName,": ",e.message,"SketchARApiKotlin")
            // Only this mapped error decides which account flag is raised. Any ErrorType not
            // listed raises none.
            val error = ExceptionMapper.mapException(e)

            when(error){
                ErrorType.UNAUTHORISED_BANNED ->{
                    do {
                        val current = userBanned.value
                    } while (!userBanned.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED_DELETED ->{
                    do {
                        val current = userDeleted.value
                    } while (!userDeleted.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED ->{
                    do {
                        val current = userUnAuthorised.value
                    } while (!userUnAuthorised.compareAndSet(current, true))
                }
                else -> {}
            }
            val failure = BaseResponse().extendBy(ContestListResponse::class)
            (failure as BaseResponseWithError).setError(error)
            failure
        }
        // Every outcome, including the error responses, is handed back as a contest list
        return result as ContestListResponse
    }
}

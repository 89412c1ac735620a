/*
 * Runs a suspending request and passes the outcome to an optional callback on the main dispatcher.
 * Success goes to deliverResponse, a KotlinNullPointerException to deliverFailure, and any other
 * exception becomes an error code that can raise an account flag on the api before reaching
 * errorCallback.
 */
package gartevo.sketchar.server.service

import kotlin.KotlinNullPointerException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.toErrorCode

internal suspend fun runInCoroutineBlock(method:suspend () -> BaseResponse, api:SketchARApi, callback: SketchARApi.ServerResult?){
    try {
        val response = method()
        withContext(Dispatchers.Main){
            deliverResponse(callback, response)
        }
    }  catch (ex:KotlinNullPointerException){
        withContext(Dispatchers.Main){
            deliverFailure(callback)
        }
    }  catch (ex:Exception){
        val error = ex.toErrorCode()
        when(error) {
            ErrorCode.UNAUTHORISED_BANNED -> api.userBanned.value = true
            ErrorCode.UNAUTHORISED_DELETED -> api.userDeleted.value = true
            ErrorCode.UNAUTHORISED -> api.userUnAuthorised.value = true
            else -> {}
        }
        withContext(Dispatchers.Main) {
            errorCallback(callback, error)
        }
    }
}

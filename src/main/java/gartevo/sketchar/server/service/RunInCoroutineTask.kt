/*
 * Runs a request function and then passes its outcome to the callback on the main dispatcher. The
 * request runs in the caller's coroutine context, and only the delivery switches threads. A
 * KotlinNullPointerException becomes a success with a null response. Any other exception is mapped
 * to an ErrorType, which may first raise an account flag on the owner before the error reaches the
 * callback.
 */
package gartevo.sketchar.server.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper

internal class RunInCoroutineTask(
    private val method: suspend () -> BaseResponse,
    private val owner: SketchARApi,
    private val callback: SketchARApi.ResponseCallback?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response: BaseResponse = method.invoke()
            withContext(Dispatchers.Main, DeliverResponseSuspend(callback, response))
        } catch (e: KotlinNullPointerException) {
            withContext(Dispatchers.Main, DeliverNullResponseSuspend(callback))
        } catch (e: Exception) {
            val code: ErrorType = ExceptionMapper.mapException(e)

            // account state flags observed elsewhere in the app
            when (code) {
                // Each flag is set before the error is delivered, so anything watching the flag
                // sees it no later than the callback does.
                ErrorType.UNAUTHORISED_BANNED -> owner.getUserBanned().update { true }
                ErrorType.UNAUTHORISED_DELETED -> owner.getUserDeleted().update { true }
                ErrorType.UNAUTHORISED -> owner.getUserUnAuthorised().update { true }
                else -> {
                }
            }

            withContext(Dispatchers.Main, DeliverErrorCodeSuspend(callback, code))
        }
    }
}

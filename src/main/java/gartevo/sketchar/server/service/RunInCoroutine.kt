/*
 * Runs a suspending request and hands its outcome to the result callback on the main dispatcher. A
 * KotlinNullPointerException goes to the null-success path. Any other exception becomes an error
 * code. For the three unauthorised codes, the matching flag on the API is set before the error
 * callback runs.
 */
package gartevo.sketchar.server.service

import kotlin.KotlinNullPointerException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.response.BaseResponse
import gartevo.sketchar.server.toErrorCode

internal class RunInCoroutine(private val block: suspend ()-> BaseResponse?, private val api: SketchARApi, private val result: SketchARApi.ServerResult? ) {
    suspend fun run() {
        try {
            val response = block.invoke()
            withContext(Dispatchers.Main) {
                SuccessCallbackAction(result, response).invoke()
            }
        } catch (e: KotlinNullPointerException) {
            withContext(Dispatchers.Main) {
                NullSuccessCallbackAction(result).invoke()
            }
        } catch (e: Exception) {
            val code = e.toErrorCode()

            // Other codes leave every flag unchanged, and update { true } leaves a flag true if it
            // is already set.
            when (code) {
                ErrorCode.UNAUTHORISED_BANNED -> {
                    api.userBanned.update { true }
                }
                ErrorCode.UNAUTHORISED_DELETED -> {
                    api.userDeleted.update { true }
                }
                ErrorCode.UNAUTHORISED -> {
                    api.userUnAuthorised.update { true }
                }
            }

            withContext(Dispatchers.Main) {
                OnErrorCoroutine(result, code).run()
            }
        }
    }
}

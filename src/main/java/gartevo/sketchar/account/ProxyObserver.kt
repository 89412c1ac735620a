/*
 * Serves as one LiveData observer whose untyped slots and type code pick one of two behaviours.
 * The caller must supply values of the expected types, or the casts throw. Type 0 handles an auth
 * reply, and any other type forwards a contest list to OnBoardingActivity3.onContestsResponse.
 */
package gartevo.sketchar.account

import androidx.lifecycle.Observer
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.server.service.MainViewModel

class ProxyObserver(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int,
) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (type) {
            // Here first must be the token String, second a (Boolean) -> Unit callback, third a
            // (String) -> Unit callback, and the value a BaseResponseWithError.
            0 -> {
                val token = first as String
                val callback = second as (Boolean) -> Unit
                val errorCallback = third as (String) -> Unit
                val result = value as BaseResponseWithError
                if (result.error == null) {
                    // The token is stored only when the reply has no error, before the success
                    // callback gets true.
                    Hawk.put(ZeroActivity.EXTRA_DEV_TO_DEV_AUTH_TOKEN, token)
                    TimberLogger.logDebug("liveDataa", "sent authorised $result")
                    callback(true)
                } else {
                    errorCallback(result.error?.name ?: "")
                }
            }
            else ->
                OnBoardingActivity3.onContestsResponse(
                    first as MainViewModel,
                    second as DatabaseHelper,
                    third as OnBoardingActivity3,
                    value as ContestListResponse,
                )
        }
    }
}

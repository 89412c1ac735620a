/*
 * Bridges a callback-style API reply into a suspended coroutine by resuming its continuation with
 * a success or error UpdateResult.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class UsernameCheckCallback(
    private val cont: CancellableContinuation<EditProfileViewModel.UpdateResult>
): SketchARApi.ResponseCallback {
    override fun onError(code: ErrorType?) {
        // The isActive check skips resuming once the continuation has been cancelled or has
        // already completed.
        if (cont.isActive)
            // A null error code is reported as ErrorType.UNKNOWN.
            cont.resume(EditProfileViewModel.UpdateResult.Error(code ?: ErrorType.UNKNOWN))
    }

    override fun onSuccess(response: BaseResponse?) {
        if (cont.isActive)
            cont.resume(EditProfileViewModel.UpdateResult.Success(response))
    }
}

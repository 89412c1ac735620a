package gartevo.sketchar.canvas

import gartevo.sketchar.utils.PermissionRationaleActions
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Permission request functions for showing the Canvas screen.
 */

/**
 * Grant camera access by continuing the suspended request.
 */
class GrantCameraListener(private val cont: Continuation<Boolean>): (PermissionRationaleActions) -> Unit {

    /**
     * requestEvent is ignored, and granting only resumes the suspended request with true.
     */
    override operator fun invoke(requestEvent: PermissionRationaleActions) {

        cont.resume(value = true)
    }

}

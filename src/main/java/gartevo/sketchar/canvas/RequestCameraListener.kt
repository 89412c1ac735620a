/*
 * Handles the cancel button of the camera denied dialog. It ends the permission request and
 * resumes requestCameraAccess with false.
 */
package gartevo.sketchar.canvas

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Request camera access.
 */
class RequestCameraListener(

    private val req: PermissionRationaleActions,
    private val cont: Continuation<Boolean>

): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {

        req.cancel()
        // The continuation comes from suspendCoroutine, so it must be resumed only once.
        cont.resume(value = false)

    }

}

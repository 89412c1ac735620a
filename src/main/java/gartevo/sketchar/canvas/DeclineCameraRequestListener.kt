package gartevo.sketchar.canvas

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Decline the Camera request and resume with false.
 */
class DeclineCameraRequestListener(

    private val req: PermissionRationaleActions,
    private val cont: Continuation<Boolean>

): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {

        // This resumes with false after cancel(). A suspendCoroutine continuation may be resumed
        // only once.
        req.cancel()
        cont.resume(value = false)

    }

}

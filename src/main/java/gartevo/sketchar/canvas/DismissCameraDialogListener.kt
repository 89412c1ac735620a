package gartevo.sketchar.canvas

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

/**
 * Dismiss the Camera denied dialog.
 *
 * @param req Request to dismiss
 */
class DismissCameraDialogListener(private val req: PermissionRationaleActions): DialogInterface.OnClickListener {

    /**
     * This only cancels the request and holds no continuation, so it never resumes the caller.
     */
    override fun onClick(dialogInterface: DialogInterface, i: Int) {

        req.cancel()
    }

}

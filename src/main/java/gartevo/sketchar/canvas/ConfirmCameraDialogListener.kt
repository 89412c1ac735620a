package gartevo.sketchar.canvas

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

/**
 * Confirm the Camera request dialog.
 *
 * @param req Request to confirm
 */
class ConfirmCameraDialogListener(private val req: PermissionRationaleActions): DialogInterface.OnClickListener {

    /**
     * This only confirms the request and holds no continuation, so this click never resumes the
     * caller.
     */
    override fun onClick(dialogInterface: DialogInterface, i: Int) {

        req.proceed()
    }

}

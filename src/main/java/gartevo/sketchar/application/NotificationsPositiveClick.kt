/*
 * A dialog button listener that lets the wrapped notification permission request proceed, ignoring
 * the dialog and the button.
 */
package gartevo.sketchar.application

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

class NotificationsPositiveClick(private val req: PermissionRationaleActions) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {req.proceed()}
}

/*
 * Dialog button listener that calls cancel on the wrapped PermissionRationaleActions for any
 * click, whichever button was pressed.
 */
package gartevo.sketchar.application

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

class GrantRequestClickListener(private val req: PermissionRationaleActions) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        req.cancel()
    }
}

/*
 * A dialog button listener that cancels the rationale request it holds, whichever button index
 * arrives.
 */
package gartevo.sketchar.canvas

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

class DenyClickListener(val req: PermissionRationaleActions): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        req.cancel()
    }
}

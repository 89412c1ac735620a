/*
 * Dialog click listener that opens settings through the given rationale actions, whichever button
 * was pressed.
 */
package gartevo.sketchar.application

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

class DialogClickListener(private val rationale: PermissionRationaleActions) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        rationale.openSettings()
    }
}

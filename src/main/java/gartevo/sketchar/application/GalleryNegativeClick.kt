/*
 * A dialog button listener that cancels the wrapped permission rationale request, ignoring the
 * dialog and the button index.
 */
package gartevo.sketchar.application

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

class GalleryNegativeClick(private val req: PermissionRationaleActions) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {req.cancel()}
}

/*
 * A dialog button listener that lets the wrapped permission request proceed, ignoring the dialog
 * and the button index.
 */
package gartevo.sketchar.application

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

class GalleryPositiveClick(private val req: PermissionRationaleActions) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {req.proceed()}
}

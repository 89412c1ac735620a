/*
 * A dialog listener for the retry alert that calls openSettings on the wrapped request, whichever
 * button fired.
 */
package gartevo.sketchar.application

import android.content.DialogInterface
import gartevo.sketchar.utils.PermissionRationaleActions

class GalleryPositiveRetryClick(private val req: PermissionRationaleActions) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) { req.openSettings() }
}

/*
 * Requests camera or storage-write permission through PermissionHelper, using the activity's own
 * options or default PermissionOptions, and runs continueListener from the result callback.
 */
package gartevo.sketchar.contests

import android.Manifest
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.utils.PermissionHelper
import gartevo.sketchar.utils.PermissionOptions

object PermissionsHelper {
    fun getCameraPerm(c: BaseBaseActivity, continueListener: () -> Unit): Any? {
        // The result of requestPermissions is returned unchanged.
        return PermissionHelper.requestPermissions(
            c, arrayOf(Manifest.permission.CAMERA), c.quickPermCameraOpts ?: PermissionOptions()
        ) {
            continueListener()
        }
    }

    fun getWritePerm(c: BaseBaseActivity, continueListener: () -> Unit): Any? {
        return PermissionHelper.requestPermissions(
            c, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            c.quickPermStorageOpts ?: PermissionOptions()
        ) {
            continueListener()
        }
    }
}

package gartevo.sketchar.contests

import android.Manifest
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import gartevo.sketchar.application.BaseActivity

object PermissionsHelper {
    /**
     * continueListener runs only after CAMERA is granted; default options apply when the activity
     * supplies none.
     */
    fun getCameraPerm(c: BaseActivity<*>, continueListener: () -> Unit): Any? {
        return c.runWithPermissions(
            Manifest.permission.CAMERA, options = c.quickPermCameraOpts ?: QuickPermissionsOptions()
        ) {
            continueListener()
        }
    }

    /**
     * Same flow for WRITE_EXTERNAL_STORAGE, using the activity's storage options.
     */
    fun getWritePerm(c: BaseActivity<*>, continueListener: () -> Unit): Any? {
        return c.runWithPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            options = c.quickPermStorageOpts ?: QuickPermissionsOptions()
        ) {
            continueListener()
        }
    }
}

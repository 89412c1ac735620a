package gartevo.sketchar.canvas

import android.Manifest
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.utils.PermissionHelper
import gartevo.sketchar.utils.PermissionOptions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Permission request functions for showing the Canvas screen.
 */

/**
 * Request camera access
 *
 * @param activity BaseActivity for requesting permissions
 * @return true in cont if permissions are granted, false otherwise
 */
suspend inline fun requestCameraAccess(activity: BaseBaseActivity): Boolean = suspendCoroutine { cont ->

    val permission = Manifest.permission.CAMERA

    // With fragment state already saved or the activity finishing, no request is started and the
    // caller gets false at once.
    if ((activity.supportFragmentManager.isStateSaved) || (activity.isFinishing)) {

        cont.resume(value = false)

    } else
        PermissionHelper.request(

            activity,
            arrayOf(permission),

            PermissionOptions(

                requiresSkipButton = true,
                finishOnBack = true,
                onShowDeniedDialog = ShowCameraDeniedDialog(activity, cont),
                onRequestPermission = ShowCameraRequestDialog(activity, cont),
                onDismissRequestPermission = DismissCameraRequestListener(activity, cont)

            ),

            onGrant = GrantCameraListener(cont),

        )

}

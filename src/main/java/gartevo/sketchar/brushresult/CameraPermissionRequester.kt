package gartevo.sketchar.brushresult

import android.Manifest
import gartevo.sketchar.utils.PermissionHelper
import gartevo.sketchar.utils.PermissionOptions

/**
 * Simple helper that requests the camera permission for the
 * BrushResultComposeActivity. It is stateless and purely responsible for
 * delegating to PermissionHelper with the activity's configured options.
 */
class CameraPermissionRequester(
    private val activity: BrushResultComposeActivity
) : () -> Unit {
    /**
     * Falls back to default PermissionOptions when the activity has none configured.
     * SetBooleanStateAction for this activity receives the result.
     */
    override fun invoke() {
        val permission = arrayOf(Manifest.permission.CAMERA)
        PermissionHelper.requestPermissions(
            activity,
            permission,
            activity.quickPermCameraOpts ?: PermissionOptions(),
            SetBooleanStateAction(activity)
        )
    }
}

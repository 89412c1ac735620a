package gartevo.sketchar.canvas

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity

class DismissCameraRequestListener(private val activity: BaseBaseActivity): () -> Unit {

    /**
     * requestCameraAccess passes this as the onDismissRequestPermission option.
     */
    override operator fun invoke() {

        activity.alertError(R.string.error_storage_full_title)
    }

}

/*
 * Shows the gallery rationale dialog with the no-access message as its first text. It wires
 * GalleryPositiveRetryClick, which calls openSettings on the request, and
 * GalleryNegativeRetryClick, which cancels it.
 */
package gartevo.sketchar.application

import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

internal class GalleryAccessMessageAlert(private val activity: BaseBaseActivity) : Function1<PermissionRationaleActions, Unit> {
    override fun invoke(req: PermissionRationaleActions) {
        activity.alert(
            activity.getString(R.string.error_no_gallery_access_message),
            activity.getString(R.string.permissions_gallery_message),
            activity.getString(R.string.cameracpp_message_yes),
            GalleryPositiveRetryClick(req),
            GalleryNegativeRetryClick(req)
        )
    }
}

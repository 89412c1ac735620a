/*
 * Shows the no-gallery-access dialog with an empty third argument. Only the listenerCancel slot is
 * filled, so the one listener wired here, GalleryNoButtonClick, cancels the pending request.
 */
package gartevo.sketchar.application

import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

internal class GalleryAccessMessageSingleAlert(private val activity: BaseBaseActivity) : Function1<PermissionRationaleActions, Unit> {
    override fun invoke(req: PermissionRationaleActions) {
        activity.alert(
            activity.getString(R.string.error_no_gallery_access_message),
            activity.getString(R.string.permissions_gallery_message),
            "",
            listenerCancel = GalleryNoButtonClick(req)
        )
    }
}

/*
 * Shows the gallery dialog under the access title. GalleryPositiveClick lets the pending
 * permission request proceed and GalleryNegativeClick cancels it, unlike the retry variant that
 * opens settings.
 */
package gartevo.sketchar.application

import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

internal class GalleryAccessTitleAlert(private val activity: BaseBaseActivity) : Function1<PermissionRationaleActions, Unit> {
    override fun invoke(req: PermissionRationaleActions) {
        activity.alert(
            activity.getString(R.string.error_no_gallery_access_title),
            activity.getString(R.string.permissions_gallery_message),
            activity.getString(R.string.cameracpp_message_yes),
            GalleryPositiveClick(req),
            GalleryNegativeClick(req)
        )
    }
}

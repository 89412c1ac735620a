package gartevo.sketchar.profile.albums

import gartevo.sketchar.R
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.table.DatabaseHelper

/**
 * Named callback for album update response. Stores the modified album in the
 * local database and signals completion to [CreateAlbumActivity].
 * On network error, dismisses the wait indicator and shows an alert.
 */
internal class AlbumUpdatedCallback(
    private val activity: CreateAlbumActivity,
    private val authResponse: AuthResponse
) : (CollectionResponse) -> Unit {

    /**
     * The album id is already stored on the activity, so this path does not set it again.
     */
    override fun invoke(response: CollectionResponse) {
        if (response.data == null) {
            activity.hideWait()
            val message = activity.resources.getString(R.string.alert_message_no_internet)
            activity.alertError(message)
        } else {
            // The same insertAlbum call as creation, but with 0 in place of 1. Missing ids fall
            // back to -1L.
            DatabaseHelper.getInstance(activity).insertAlbum(
                response.data?.id ?: -1L,
                authResponse.data?.id ?: -1L,
                authResponse.data?.name,
                authResponse.data?.username,
                authResponse.data?.user_url,
                response.data?.title,
                response.data?.description,
                response.data?.picture_url,
                0,
                response.data?.created_at
            )
            activity.onPublished()
        }
    }
}

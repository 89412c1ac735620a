package gartevo.sketchar.profile.albums

import gartevo.sketchar.R
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.table.DatabaseHelper

/**
 * Named callback for album creation response. Inserts the new album into the
 * local database, stores the album ID on the activity, and signals completion
 * to [CreateAlbumActivity]. On network error, dismisses the wait indicator
 * and shows an alert.
 */
internal class AlbumCreatedCallback(
    private val activity: CreateAlbumActivity,
    private val authResponse: AuthResponse
) : (CollectionResponse) -> Unit {

    /**
     * A null data field is the only failure signal checked here; it is treated as a lost
     * connection whatever the actual cause.
     */
    override fun invoke(response: CollectionResponse) {
        if (response.data == null) {
            activity.hideWait()
            val message = activity.resources.getString(R.string.alert_message_no_internet)
            activity.alertError(message)
        } else {
            // The 1 passed below is where the update callback passes 0. Missing ids fall back to
            // -1L.
            DatabaseHelper.getInstance(activity).insertAlbum(
                response.data?.id ?: -1L,
                authResponse.data?.id ?: -1L,
                authResponse.data?.name,
                authResponse.data?.username,
                authResponse.data?.user_url,
                response.data?.title,
                response.data?.description,
                response.data?.picture_url,
                1,
                response.data?.created_at
            )
            // Must run before onPublished: once the id is no longer -1L, a later save takes the
            // update path instead of creating a second album.
            activity.setAlbumId(response.data?.id ?: -1L)
            activity.onPublished()
        }
    }
}

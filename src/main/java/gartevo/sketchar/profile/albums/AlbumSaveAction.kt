package gartevo.sketchar.profile.albums

import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.databinding.ActivityNewalbumBinding
import gartevo.sketchar.server.service.MainViewModel

/**
 * Named callback for the "save" action after auth refresh. Receives the
 * current user's auth response and then either creates a new album via
 * [MainViewModel] or updates an existing one, depending on whether an album
 * ID is already set. Holds a reference to [CreateAlbumActivity] so server
 * callbacks can update its state.
 */
internal class AlbumSaveAction(
    private val activity: CreateAlbumActivity
) : (AuthResponse?) -> Unit {

    override fun invoke(authResponse: AuthResponse?) {
        // ViewModelProvider scoped to the activity returns the same MainViewModel on every save.
        val mainViewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        // With a null auth response nothing is sent and no callback is observed.
        if (authResponse != null) {
            // -1L marks an album not yet created on the server. Any other value is sent as the id
            // to update.
            if (activity.getAlbumId() == -1L) {
                // A new album has a null id and an empty long array. Name and description are read
                // from the binding, which must be an ActivityNewalbumBinding.
                val result = mainViewModel.createCollection(
                    CollectionData(
                        null,
                        0,
                        (activity.binding as ActivityNewalbumBinding).albumName.text.toString(),
                        (activity.binding as ActivityNewalbumBinding).albumDescr.text.toString(),
                        activity.getImageUrlOnline(),
                        authResponse.data?.id,
                        longArrayOf()
                    )
                )
                val onAlbumCreated = AlbumCreatedCallback(
                    activity,
                    authResponse
                )
                // Observation is bound to the activity's lifecycle, so the callback is not
                // delivered after it is destroyed.
                result.observe(activity) { onAlbumCreated(it) }
            } else {
                // The id goes both in the path argument and in the body. The trailing long array
                // is omitted.
                val result = mainViewModel.updateCollection(
                    activity.getAlbumId(),
                    CollectionData(
                        activity.getAlbumId(),
                        0,
                        (activity.binding as ActivityNewalbumBinding).albumName.text.toString(),
                        (activity.binding as ActivityNewalbumBinding).albumDescr.text.toString(),
                        activity.getImageUrlOnline(),
                        authResponse.data?.id
                    )
                )
                val onAlbumUpdated = AlbumUpdatedCallback(
                    activity,
                    authResponse
                )
                result.observe(activity) { onAlbumUpdated(it) }
            }
        }
    }
}

/*
 * Logs the create-collection tap, raises the shared setsDirty flag and then starts
 * CreateAlbumActivity.
 */
package gartevo.sketchar.navigation.content

import android.content.Intent
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.albums.CreateAlbumActivity

class CreateAlbumLaunchAction(
    private val viewModel: ProfileViewModel,
    private val setsDirty: BooleanArray,
    private val activity: BaseBaseActivity,
) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.trackParamEvent(
            "user_profile_event",
            "event_id",
            "profile_create_plus_collection",
        )
        // The array is shared by reference. Setting index 0 before the launch lets whoever holds
        // the same array see the flag when control returns.
        setsDirty[0] = true
        activity.startActivity(Intent(activity, CreateAlbumActivity::class.java))
    }
}

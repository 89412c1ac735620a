/*
 * Receives broadcasts for the profile screen. A "collection" broadcast sets flag index 0 of the
 * shared BooleanArray; outside HubActivityV2, it also opens the album whose id is stored in Hawk.
 * Any other type goes to the view model as the section. ProfileResumeEffect, when given the same
 * array, reads and clears the flag on the next resume.
 */
package gartevo.sketchar.navigation.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.albums.AlbumActivity

internal class ProfileNavReceiver(
    private val setsDirty: BooleanArray,
    private val activity: BaseBaseActivity?,
    private val viewModel: ProfileViewModel
) : BroadcastReceiver() {
    override fun onReceive(c: Context, intent: Intent) {
        TimberLogger.logDebug("SaveProjectsService", "received in profile")
        // getStringExtra returns null when the extra is absent, and null then goes to
        // onSectionChanged.
        val extra = intent.getStringExtra("extra_type")
        if (extra == "collection") {
            setsDirty[0] = true
                if (activity !is HubActivityV2) {
                    // Defaults to -1 when no id is stored. The key is deleted right after, so a
                    // later broadcast cannot reopen the same album.
                    val albumId = Hawk.get<Long>(NewArtworkActivity.EXTRA_COLLECTION_ID, -1)
                    Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
                    // With a null activity the key is still deleted, but no album opens.
                    activity?.let { AlbumActivity.launch(it, albumId) }
            }
        } else {
            viewModel.onSectionChanged(extra)
        }
    }
}

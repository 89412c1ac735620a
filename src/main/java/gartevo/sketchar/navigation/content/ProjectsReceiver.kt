/*
 * Receives broadcasts for the projects screen. A "collection" broadcast opens the album whose id
 * is stored in Hawk and then deletes that id, but only when there is an activity and it is not
 * HubActivityV2. Any other type, including a missing extra read as null, is passed to
 * onRouteChanged. Unlike the profile receiver, it keeps no dirty flag.
 */
package gartevo.sketchar.navigation.content

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsReceiver(
    private val activity: Activity?,
    private val viewModel: ProjectsViewModel
) : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        TimberLogger.logDebug("SaveProjectsService", "received in mainactivity")
        val extra = intent.getStringExtra("extra_type")
        if (extra == "collection") {
            // Both the read and the delete sit inside this check, so with a null activity or in
            // HubActivityV2 the stored id stays in Hawk.
            if (activity != null && activity !is HubActivityV2) {
                val albumId = Hawk.get<Long>(NewArtworkActivity.EXTRA_COLLECTION_ID, -1)
                Hawk.delete(NewArtworkActivity.EXTRA_COLLECTION_ID)
                AlbumActivity.launch(activity, albumId)
            }
        } else {
            // extra may be null here when the intent has no "extra_type".
            viewModel.onRouteChanged(extra)
        }
    }
}

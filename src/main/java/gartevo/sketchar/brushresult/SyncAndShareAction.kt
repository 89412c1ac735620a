/*
 * Shares the result artwork by returning it to the caller. Saved projects return at once with
 * media id 0. Otherwise the media is first synced on Dispatchers.IO, and its server_id is read
 * from the database. The artworks are then returned on the main thread with that id.
 */
package gartevo.sketchar.brushresult

import androidx.lifecycle.lifecycleScope
import gartevo.sketchar.base.choose.ArtworkInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brushresult.data.BrushResultUiState

internal class SyncAndShareAction(
    val activity: BrushResultComposeActivity,
    val state: BrushResultUiState
) : Function0<Unit> {
    override fun invoke() {
        // Publishing is enabled before either branch runs, even when the sync later finds no
        // server copy.
        activity.viewModel.setPublishEnabled(true)
        if (state.projectId != 0L) {
            val artworkInfos: ArrayList<ArtworkInfo> = BrushResultComposeActivity.collectArtworks(
                activity,
                state.filename,
                0
            )
            BrushResultComposeActivity.returnArtworks(activity, artworkInfos)
        } else {
            val db = DatabaseHelper.getReadInstance(activity)
            val mid: Long =
                if (state.isVideoPlaying) state.videoMediaId else state.mediaId
            TimberLogger.logDebug("syncOneMedia", "start3 $mid")
            // upload the media first; the callback continues the sharing
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.syncHelper.syncOneMedia(mid)
                val cursor = db.getMediaCursor(mid)
                // A missing media row also gives -1.
                val serverId = if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex("server_id")).toLong() else -1L
                cursor.close()
                TimberLogger.logDebug("syncOneMedia", "serverid3 $mid $serverId")
                // server_id -1 means the media has no server copy, so nothing is shared.
                if (serverId != -1L) withContext(Dispatchers.Main) {
                    // Runs on Dispatchers.Main, after the sync and database read on IO have
                    // finished.
                    BrushResultComposeActivity.returnArtworks(
                        activity, BrushResultComposeActivity.collectArtworks(activity, state.filename, serverId))
                }
            }
        }
    }
}

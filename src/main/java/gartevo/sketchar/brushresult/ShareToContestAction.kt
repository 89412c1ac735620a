/*
 * Handles the share action from the result screen. With a contest id, it compares the contest's
 * access_level from the database against the user's level. It then either finishes the activity
 * with a result carrying the contest artworks or opens the paywall. Without a contest id, it opens
 * WhereToPostActivity for the artwork's media type.
 */
package gartevo.sketchar.brushresult

import android.app.Activity
import android.content.Intent
import android.database.Cursor

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brushresult.data.BrushResultUiState
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.WhereToPostActivity
import gartevo.sketchar.purchase.PaywallActivity

internal class ShareToContestAction(
    val state: BrushResultUiState,
    val activity: BrushResultComposeActivity
) : Function0<Unit> {
    override fun invoke() {
        // An empty contestIdToShare selects the general sharing path below; otherwise the id must
        // parse as a Long.
        if (state.contestIdToShare.length > 0) {
            val contestCursor: Cursor = DatabaseHelper.getReadInstance(activity).getContestCursor(
                java.lang.Long.valueOf(state.contestIdToShare).toLong()
            )
            contestCursor.moveToFirst()
            val contestAccessLevel: Int = contestCursor.getInt(
                contestCursor.getColumnIndex("access_level")
            )
            contestCursor.close()
            // Defaults to 0 when Hawk holds no value.
            val extraAccessLevel: Int = Hawk.get("extra_access_lvl", 0)
            // a purchase grants at least access level 1
            val betterAccessLevel: Int = Math.max(
                extraAccessLevel,
                if (NavigationHelper.boughtState.value) 1 else 0
            )
            // For example, no extra level plus a purchase gives 1, so contests at level 0 or 1
            // pass and a level 2 contest opens the paywall.
            if (betterAccessLevel >= contestAccessLevel) {
                val artworkInfos: ArrayList<ArtworkInfo> = BrushResultComposeActivity.collectArtworks(
                    activity,
                    state.filename,
                    if (state.isVideoPlaying) state.videoMediaId else state.mediaId
                )
                val resIntent: Intent =
                    NewArtworkActivity.createIntent(
                        activity,
                        activity.analyticsHelper,
                        artworkInfos,
                        java.lang.Long.valueOf(state.contestIdToShare).toLong(),
                        -1,
                        "sharing"
                    )
                val res = Intent()
                res.putExtra("contest_id", java.lang.Long.valueOf(state.contestIdToShare).toLong())
                res.putExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, true)
                // Copies the extras of the NewArtworkActivity intent into the result next to
                // contest_id and the finish flag, so the caller receives them through setResult.
                res.putExtras(resIntent)
                activity.setResult(Activity.RESULT_OK, res)
                activity.finish()
            } else {
                PaywallActivity.Companion.start(activity, 32)
            }
        } else {
            BrushResultComposeActivity.collectArtworks(
                    activity,
                state.filename,
                if (state.isVideoPlaying) state.videoMediaId else state.mediaId
            )
            // The return value of collectArtworks is not used here; the list is read from Hawk
            // under EXTRA_ARTWORK, and only its first entry's mediaType matters.
            val artworks: ArrayList<ArtworkInfo> =
                Hawk.get<Any>(NewArtworkActivity.EXTRA_ARTWORK) as ArrayList<ArtworkInfo>
            val mediaType: String? = artworks[0].mediaType
            // A null media type opens nothing.
            if (mediaType != null) {
                WhereToPostActivity.start(
                    activity,
                    mediaType,
                    "sharing",
                    true,
                    true
                )
            }
        }
    }
}

/*
 * Handles the continue click on WhereToPostActivity. It reads the stored artwork list from Hawk
 * and builds a NewArtworkActivity intent with the selected contest, -1L and the origin extra. When
 * the activity was opened for a result, those arguments go back to the caller with a finish flag
 * and the activity closes; otherwise NewArtworkActivity is started directly.
 */
package gartevo.sketchar.choose

import android.app.Activity
import android.content.Intent
import android.view.View
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.brushresult.BrushResultComposeActivity

class WhereToPostContinueAction(private val activity: WhereToPostActivity): Function1<View, Unit> {

    override fun invoke(view: View) {
        if (activity.intent.getBooleanExtra(WhereToPostActivity.getExtraNeedResult(), false)) {
            // Expects the list to have been stored under NewArtworkActivity.EXTRA_ARTWORK before
            // the click.
            val artworks: ArrayList<ArtworkInfo> =
                Hawk.get(NewArtworkActivity.EXTRA_ARTWORK)
            val resultIntent = Intent().apply {
                // A missing extra_origin becomes none, the same as in the other branch.
                val origin = activity.intent.getStringExtra("extra_origin") ?: "none"
                val finalIntent: Intent = NewArtworkActivity.createIntent(
                    activity,
                    activity.analyticsHelper,
                    artworks,
                    WhereToPostActivity.selectedContest,
                    -1L,
                    origin
                )
                putExtra(BrushResultComposeActivity.EXTRA_SHOULD_FINISH, true)
                // putExtras copies only the extras of finalIntent, not its target, so the caller
                // gets the NewArtworkActivity arguments plus EXTRA_SHOULD_FINISH and decides what
                // to launch.
                putExtras(finalIntent)

            }
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        } else {
            val artworks: ArrayList<ArtworkInfo> =
                Hawk.get(NewArtworkActivity.EXTRA_ARTWORK)
            val origin = activity.intent.getStringExtra("extra_origin") ?: "none"
            val finalIntent: Intent = NewArtworkActivity.createIntent(
                activity,
                activity.analyticsHelper,
                artworks,
                WhereToPostActivity.selectedContest,
                -1L,
                origin
            )
            // WhereToPostActivity is not finished here, so it stays on the back stack under
            // NewArtworkActivity.
            activity.startActivity(finalIntent)
        }
    }
}

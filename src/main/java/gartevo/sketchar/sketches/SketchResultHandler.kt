/*
 * Hides the wait indicator once a result arrives, then opens PictureEditActivity with the sketch
 * path and id when the path is non-null.
 */
package gartevo.sketchar.sketches

import gartevo.sketchar.pictureedit.PictureEditActivity
import rx.functions.Action1

internal class SketchResultHandler(
        private val activity: SketchesActivity,
        private val id: Long
): Action1<String?> {
    override fun call(t: String?) {

        activity.hideWait()

        if(t != null) {

            PictureEditActivity.startActivityAsReward(activity, t, id)
        }
    }
}

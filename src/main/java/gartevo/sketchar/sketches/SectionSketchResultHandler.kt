/*
 * Acts as the success subscriber: it hides the wait indicator and opens PictureEditActivity with
 * the saved sketch path and id.
 */
package gartevo.sketchar.sketches

import gartevo.sketchar.pictureedit.PictureEditActivity
import rx.functions.Action1

internal class SectionSketchResultHandler(
        private val activity: SketchesSectionActivity,
        private val id: Long
): Action1<String?> {
    override fun call(t: String?) {

        activity.hideWait()

        // When the path is null, the wait indicator is still hidden but no editor opens.
        if(t != null) {

            PictureEditActivity.startActivityAsReward(activity, t, id)
        }
    }
}

/*
 * Marks the effects tab as not current, refreshes the edit tabs, then stores the selected result.
 */
package gartevo.sketchar.pictureedit

import android.view.View

internal class ResetViewClickHandler(
    private val activity: PictureEditActivity
) : ((View)->Unit) {
    override fun invoke(view: View) {
        activity.setCurrentTabIsEffects(false)
        activity.updateEditTabs()
        activity.storeSelectedResult()
    }
}

/*
 * Click handler that, unless the activity reports a not-found state, switches to the effects tab.
 * It shows the retry buttons when an AI helper exists and the draw buttons otherwise.
 */
package gartevo.sketchar.pictureedit

import android.view.View

class RetryModeListener(private val activity: PictureEditActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!activity.isNotFound()) {
            activity.setCurrentTabIsEffects(true)
            activity.updateEditTabs()

            if (activity.getCurrentAiHelper() == null) {
                activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.DRAW)
            } else {
                activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.RETRY)
            }
            activity.updateButtonsVisibility()
        }
    }
}

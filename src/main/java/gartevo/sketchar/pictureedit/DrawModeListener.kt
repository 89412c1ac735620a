/*
 * Click handler that, unless the activity reports a not-found state, leaves the effects tab,
 * refreshes the edit tabs and shows the draw buttons.
 */
package gartevo.sketchar.pictureedit

import android.view.View

class DrawModeListener(private val activity: PictureEditActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        if (!activity.isNotFound()) {
            activity.setCurrentTabIsEffects(false)

            activity.updateEditTabs()

            activity.setButtonsVisibility(PictureEditActivity.ButtonsVisibility.DRAW)
            activity.updateButtonsVisibility()
        }
    }
}

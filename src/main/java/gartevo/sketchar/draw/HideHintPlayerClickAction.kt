/*
 * Click handler that ignores the clicked view and hides the activity's hint player.
 */
package gartevo.sketchar.draw

import android.view.View

class HideHintPlayerClickAction(private val activity: DrawBaseActivity) : Function1<View, Unit> {
    override fun invoke(it: View) = DrawBaseActivity.hideHintPlayer(activity)
}

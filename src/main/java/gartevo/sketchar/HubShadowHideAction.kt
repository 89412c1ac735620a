/*
 * Hides the hub's shadow view and then shows the popup, doing neither once the activity is
 * finishing.
 */
package gartevo.sketchar

import android.view.View

internal class HubShadowHideAction(private val activity: HubActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) {
            activity.binding.shadow.visibility = View.INVISIBLE
            activity.showPopup()
        }
    }
}

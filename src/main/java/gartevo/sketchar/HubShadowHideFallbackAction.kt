/*
 * Repeats the shadow-hide steps: unless the activity is finishing, hides the shadow view, then
 * shows the popup.
 */
package gartevo.sketchar

import android.view.View

internal class HubShadowHideFallbackAction(private val activity: HubActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) {
            activity.binding.shadow.visibility = View.INVISIBLE
            activity.showPopup()
        }
    }
}

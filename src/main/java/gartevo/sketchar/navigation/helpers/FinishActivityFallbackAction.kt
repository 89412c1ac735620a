package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.application.BaseBaseActivity

/**
 * Shows the popup for the activity unless it is finishing.
 */
internal class FinishActivityFallbackAction(
    private val activity: BaseBaseActivity,
    private val helper: PopupManagerHelper
) : () -> Unit {
    override fun invoke() {
        // Skipped while the activity is finishing, so no popup opens on a closing screen.
        if (!activity.isFinishing) {
            helper.showPopup(activity)
        }
    }
}

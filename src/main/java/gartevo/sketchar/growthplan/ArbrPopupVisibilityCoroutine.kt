/*
 * Shows the mode popup above its siblings when expanded, and removes it from layout otherwise.
 */
package gartevo.sketchar.growthplan

import android.view.View

suspend fun GrowthPlanActivity.arbrPopupVisibility(isArBrExpanded: Boolean) {
    if (isArBrExpanded) {
        binding.arbrSelectPopup.visibility = View.VISIBLE
        binding.arbrSelectPopup.bringToFront()
    } else
        binding.arbrSelectPopup.visibility = View.GONE
}

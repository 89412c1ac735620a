/*
 * Fills the screen with the drawing-mode selector and routes each of its three taps through the
 * hosting activity: every tap first logs a drawing_mode_popup event, then either refreshes or
 * records the chosen mode.
 */
package gartevo.sketchar.growthplan

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.growthplan.ui.ar_br_select.ModeSelector

@Composable
fun ArBrSelectPopupContent(
    isExpanded: Boolean,
    activity: GrowthPlanActivity
) {
    Box(modifier = Modifier.fillMaxSize(1f)) {
        // AR and canvas differ only in the flag passed to onItemToggled, false for AR and true for
        // canvas. Both first clear arBrExpanded and make the nav host visible again, while close
        // only calls onRefresh.
        ModeSelector(
            state = isExpanded,
            onCloseClick = {
                activity.analyticsHelper.trackParamEvent("drawing_mode_popup", "mode_tapped", "close")
                activity.onRefresh()
            },
            onArClick = {
                activity.analyticsHelper.trackParamEvent("drawing_mode_popup", "mode_tapped", "ar")
                activity.arBrExpanded.value = false
                activity.binding.growthPlanNavHostFragment.visibility = View.VISIBLE
                activity.onItemToggled(activity.arbrGrowthPlanCode, false)
            },
            onBrClick = {
                activity.analyticsHelper.trackParamEvent("drawing_mode_popup", "mode_tapped", "canvas")
                activity.arBrExpanded.value = false
                activity.binding.growthPlanNavHostFragment.visibility = View.VISIBLE
                activity.onItemToggled(activity.arbrGrowthPlanCode, true)
            },
        )
    }
}

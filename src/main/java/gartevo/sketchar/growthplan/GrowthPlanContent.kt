/*
 * Composes the growth plan popup inside SketcharTheme, following the system dark setting, and
 * feeds the activity's arBrExpanded value to both ArBrSelectPopupContent and arbrPopupVisibility.
 */
package gartevo.sketchar.growthplan

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import gartevo.sketchar.navigation.content.SketcharTheme

class GrowthPlanContent(
    private val activity: GrowthPlanActivity
) {
    @Composable
    operator fun invoke() {
        val arBrExpandedValue = activity.arBrExpanded.value
        // Keyed on the value, so arbrPopupVisibility runs again only when that value changes, not
        // on every recomposition.
        LaunchedEffect(arBrExpandedValue) {
            activity.arbrPopupVisibility(arBrExpandedValue)
        }

        SketcharTheme.ThemeContent(
            isSystemInDarkTheme(),
            { ArBrSelectPopupContent(arBrExpandedValue, activity) }
        )
    }

}

package gartevo.sketchar.growthplan

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.growthplan.ui.ar_br_select.ArBrSelectContent
import gartevo.sketchar.navigation.content.SketcharTheme

/**
 * Theme follows the system dark-mode setting, read again on each recomposition.
 */
@Composable
fun ArBrSelectScaffold(fragment: ARBRSelectFragment, growthPlanCode: Int) {
    val isDarkTheme = isSystemInDarkTheme()
    SketcharTheme.ThemeContent(darkTheme = isDarkTheme) {
        ArBrSelectContent(
            arModeTapAction = ArModeTapAction(fragment, growthPlanCode),
            canvasModeTapAction = CanvasModeTapAction(fragment, growthPlanCode)
        )
    }
}

// Opens the plan step in AR mode
class ArModeTapAction(
    private val fragment: ARBRSelectFragment,
    private val growthPlanCode: Int
) : () -> Unit {
    /**
     * Throws if the fragment is detached or its activity is not a GrowthPlanActivity. Passing
     * false selects AR mode.
     */
    override fun invoke() {
        (fragment.requireActivity() as GrowthPlanActivity).onItemToggled(growthPlanCode, false)
    }
}

// Opens the plan step in canvas mode
class CanvasModeTapAction(
    private val fragment: ARBRSelectFragment,
    private val growthPlanCode: Int
) : () -> Unit {
    /**
     * Same as the AR action, except that true selects canvas mode.
     */
    override fun invoke() {
        (fragment.requireActivity() as GrowthPlanActivity).onItemToggled(growthPlanCode, true)
    }
}

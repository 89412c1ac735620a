/*
 * Shows the AR-or-canvas choice inside the app theme, dark when the system is dark, and hands each
 * tap to an action object built from the fragment and growth plan code.
 */
package gartevo.sketchar.growthplan

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.growthplan.ui.ar_br_select.ArBrSelectContent
import gartevo.sketchar.navigation.content.SketcharTheme

@Composable
fun ArBrSelectScaffold(fragment: ARBRSelectFragment, growthPlanCode: Int) {
    val isDarkTheme = isSystemInDarkTheme()
    SketcharTheme.ThemeContent(darkTheme = isDarkTheme) {
        ArBrSelectContent(
            onArClick = ArModeTapAction(fragment, growthPlanCode),
            onBrClick = CanvasModeTapAction(fragment, growthPlanCode)
        )
    }
}

/*
 * Builds the inputs for StarsPaywallContent on each composition and renders it inside the app
 * theme, following the system dark mode.
 */
package gartevo.sketchar.purchase

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import gartevo.sketchar.navigation.content.SketcharTheme

/**
 * Compose-хост звёздного paywall: читает состояние звёзд из starsHelper
 * и рендерит [StarsPaywallContent] в теме приложения.
 */
class StarsPaywallScreen(private val fragment: LongPaywallFragment) {

    @androidx.compose.runtime.Composable
    operator fun invoke() {
        // Remembered across recompositions and starting as true; this mutable state is handed down
        // as showBottomSheet.
        val visible = remember { mutableStateOf(true) }
        // This is not remembered, so the star list is rebuilt on every recomposition.
        val starsData = fragment.buildStarItems()
        val starState = fragment.starsHelper.starState.collectAsState()
        SketcharTheme.ThemeContent(isSystemInDarkTheme()) {
            StarsPaywallContent(fragment, visible, starState, starsData)()
        }
    }
}

/*
 * Holds shared loading-screen lambdas: a bare one, and a themed one that wraps the bare one in the
 * app theme following the system dark setting.
 */
package gartevo.sketchar.growthplan

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.growthplan.ui.loading.LoadingScreen
import gartevo.sketchar.navigation.content.SketcharTheme

object GrowthPlanComposables {

    val loadingScreen: @Composable () -> Unit = { LoadingScreen() }
    val themedLoadingScreen: @Composable () -> Unit = {
        SketcharTheme.ThemeContent(darkTheme = isSystemInDarkTheme(), content = loadingScreen)
    }
}

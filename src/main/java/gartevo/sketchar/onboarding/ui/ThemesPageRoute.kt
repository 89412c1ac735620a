package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.themes.ThemesPage2

/**
 * Route для экрана тем (Themes)
 *
 * @param themes - список тем
 * @param onThemeSelected - callback при выборе темы
 * @param onBack - вызывается первым при завершении экрана
 * @param onDone - вызывается вторым при завершении экрана
 */
class ThemesPageRoute(
    private val themes: ArrayList<String>?,
    private val onThemeSelected: (String) -> Unit,
    private val onBack: () -> Unit,
    private val onDone: () -> Unit
) {

    @Composable
    @ExperimentalAnimationApi
    fun AnimatedContentScope.renderThemesPage(
        entry: NavBackStackEntry,
    ) {
        // themes is nullable and gets no default here, so a null list reaches ThemesPage2 as null.
        ThemesPage2(
            themes,
            onThemeSelected,
            {
                // onBack always runs before onDone in this single completion lambda; if onBack
                // throws, onDone is skipped.
                onBack()
                onDone()
            }
        )
    }
}

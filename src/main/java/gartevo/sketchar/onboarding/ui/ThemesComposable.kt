/*
 * Supplies the theme-selection destination: each call renders ThemeSelectionContent with the held
 * theme list, the category-click callback and one combined handler built from the category-next
 * and next-click callbacks.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.ui.themes.ThemeSelectionScreen

internal class ThemesComposable(
    private val themes: ArrayList<ThemeDbItem>,
    private val onCategoryClick: (categoryId: Long) -> Unit,
    private val onCategoryNextClick: () -> Unit,
    private val onNextClick: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Both callbacks are keys, so the CategoryNextClickAction is rebuilt only when either
        // instance changes and stays the same object across other recompositions.
        val onCategoryNext = remember(onCategoryNextClick, onNextClick) {
            CategoryNextClickAction(onCategoryNextClick, onNextClick)
        }
        ThemeSelectionScreen.ThemeSelectionContent(
            themes,
            onCategoryClick,
            onCategoryNext
        )
    }
}

package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import gartevo.sketchar.base.table.items.ThemeDbItem

/**
 * Page with two themes displayed side by side.
 *
 * @param firstTheme First theme (left).
 * @param firstColor Background color of the first card.
 * @param firstIconRes Icon of the first card.
 * @param secondTheme Second theme (right).
 * @param secondColor Background color of the second card.
 * @param secondIconRes Icon of the second card.
 * @param onNextClick Callback when a theme is selected.
 * @param onCategorySelected Callback when a theme is selected.
 * @param onSkipClick Callback when the page is skipped.
 */
@Composable
fun ThemePairPageWrapper(
    firstTheme: ThemeDbItem?,
    firstColor: Color,
    firstIconRes: Int,
    secondTheme: ThemeDbItem?,
    secondColor: Color,
    secondIconRes: Int,
    onNextClick: () -> Unit,
    onCategorySelected: (themeId: Long, analyticsName: String) -> Unit,
    onSkipClick: () -> Unit,
) {
    // Forwards every argument unchanged. onNextClick comes before onCategorySelected here but
    // after it in ThemePairPageContent. Named arguments keep the mapping right, so keep them
    // named.
    CategoriesScreen(
        firstTheme = firstTheme,
        firstColor = firstColor,
        firstIconRes = firstIconRes,
        secondTheme = secondTheme,
        secondColor = secondColor,
        secondIconRes = secondIconRes,
        onNextClick = onNextClick,
        onCategorySelected = onCategorySelected,
        onSkipClick = onSkipClick
    )
}

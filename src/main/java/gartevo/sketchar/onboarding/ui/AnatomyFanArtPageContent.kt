/*
 * Shows the anatomy and fan art category pair. Each card is bound to an item that findOrCreateItem
 * builds from a key, a display name and the shared themes list. Picking a card first reports its
 * theme id through onCategoryClick and then logs a pair-selected event. Skipping logs a
 * pair-skipped event tagged pair_2 and then advances with onNextClick.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.v4.shared.OnboardingCategories

/**
 * The themes list and the three callbacks are fixed when the instance is built. Every composition
 * of the page reads these same values.
 */
class AnatomyFanArtPageContent(
    private val themes: ArrayList<ThemeDbItem>,
    private val onNextClick: () -> Unit,
    private val onCategoryClick: (Long) -> Unit,
    private val onElementInListClick: (elementId: String, paramName: String, paramValue: String) -> Unit
) {
    /**
     * As an operator extension on AnimatedVisibilityScope, an instance can be called like a
     * function with a NavBackStackEntry from inside that scope.
     */
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun AnimatedVisibilityScope.invoke(it: NavBackStackEntry) {
        run {
            // This pair takes color slots 2 and 3 from the shared pair color list. Indexing fails
            // if that list has fewer than four entries. A selection whose category name is null
            // logs an empty string. The selection handler never calls onNextClick, so advancing
            // depends on the screen's own onNextClick.
            OnboardingCategories.CategoriesScreen(
                category1 = findOrCreateItem("anatomy",
                    "Anatomy", themes),
                pair1CardColor = OnboardingCategories.getCategoriesPairColors()[2].value,
                pair1CardImageRes = R.drawable.onboarding_v4_cat_anatomy,
                category2 = findOrCreateItem("fan_art",
                    "Fan Art", themes),
                pair2CardColor = OnboardingCategories.getCategoriesPairColors()[3].value,
                pair2CardImageRes = R.drawable.onboarding_v4_cat_fanart,
                onNextClick = onNextClick,
                onCategorySelected = { themeId, categoryName ->
                    onCategoryClick(themeId)
                    onElementInListClick(
                        "onboarding_categories_pair_selected",
                        "category_id",
                        categoryName ?: ""
                    )
                },
                onCategorySkipped = {
                    onElementInListClick(
                        "onboarding_categories_pair_skipped",
                        "category_id",
                        "pair_2",
                    )
                    onNextClick()
                }
            )
        }
    }
}

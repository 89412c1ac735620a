/*
 * Shows the people and nature category pair, using color slots 4 and 5 of the shared pair colors
 * and items that findOrCreateItem builds from the themes list. Selecting a card sends the theme id
 * to onCategoryClick and then logs the chosen category name. Skipping logs the pair_3 tag before
 * advancing with onNextClick.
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
 * onElementInListClick takes an element id, a parameter name and a parameter value, in that order,
 * as the calls below pass them.
 */
class PeopleNaturePageContent(
    private val themes: ArrayList<ThemeDbItem>,
    private val onNextClick: () -> Unit,
    private val onCategoryClick: (Long) -> Unit,
    private val onElementInListClick: (String, String, String) -> Unit,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun AnimatedVisibilityScope.invoke(it: NavBackStackEntry) {
        run {
            // If the color list has fewer than six entries, indexing slot 5 fails. A null category
            // name on selection is logged as an empty string. Only the skip path calls onNextClick
            // here, and it does so after the skip event is logged.
            OnboardingCategories.CategoriesScreen(
                category1 = findOrCreateItem("people",
                    "People", themes),
                pair1CardColor = OnboardingCategories.getCategoriesPairColors()[4].value,
                pair1CardImageRes = R.drawable.onboarding_v4_cat_celebs,
                category2 = findOrCreateItem("nature",
                    "Nature", themes),
                pair2CardColor = OnboardingCategories.getCategoriesPairColors()[5].value,
                pair2CardImageRes = R.drawable.onboarding_v4_cat_flowers,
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
                        "pair_3",
                    )
                    onNextClick()
                }
            )
        }
    }
}

/*
 * Shows the anime and animals category pair. Its cards take color slots 0 and 1 of the shared pair
 * colors, and each is bound to an item that findOrCreateItem builds from the themes list. The
 * selection and skip handlers are CategorySelectedAction and CategorySkippedAction objects built
 * from the stored callbacks, not inline lambdas. Both objects are cached with remember.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.R
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.v4.shared.OnboardingCategories

class AnimeAnimalsPageContent(
    private val themes: ArrayList<ThemeDbItem>,
    private val onNextClick: () -> Unit,
    private val onCategoryClick: (Long) -> Unit,
    private val onElementInListClick: (elementId: String, paramName: String, paramValue: String) -> Unit,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun AnimatedVisibilityScope.invoke(it: NavBackStackEntry) {
        run {
            OnboardingCategories.CategoriesScreen(
                category1 = findOrCreateItem("anime", "Anime", themes),
                pair1CardColor = OnboardingCategories.getCategoriesPairColors()[0].value,
                pair1CardImageRes = R.drawable.onboarding_v4_cat_anime,
                category2 = findOrCreateItem("animals", "Animals", themes),
                pair2CardColor = OnboardingCategories.getCategoriesPairColors()[1].value,
                pair2CardImageRes = R.drawable.onboarding_v4_cat_animals,
                onNextClick = onNextClick,
                onCategorySelected = remember(onCategoryClick, onElementInListClick) {
                    // remember keeps this object across recompositions. It builds a new one only
                    // when onCategoryClick or onElementInListClick stops being equal to the
                    // previous key, so CategoriesScreen receives the same handler instance in
                    // between.
                    CategorySelectedAction(
                        onCategoryClick = onCategoryClick,
                        onElementInListClick = onElementInListClick,
                    )
                },
                onCategorySkipped = remember(onElementInListClick, onNextClick) {
                    // Both keys are vals of this instance, so for a given instance they never
                    // change. The action is therefore built once each time this call enters
                    // composition.
                    CategorySkippedAction(
                        onElementInListClick = onElementInListClick,
                        onNextClick = onNextClick,
                    )
                }
            )
        }
    }
}

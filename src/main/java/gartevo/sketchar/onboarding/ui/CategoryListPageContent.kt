/*
 * Shows the closing categories page over the themes list and passes onCategoryClick straight
 * through. When the page's done callback fires, it runs the two next callbacks in a fixed order.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.base.table.items.ThemeDbItem
import gartevo.sketchar.onboarding.v4.shared.CategoriesDonePage

class CategoryListPageContent(
    private val themes: ArrayList<ThemeDbItem>,
    private val onCategoryClick: (Long) -> Unit,
    private val onCategoryNextClick: () -> Unit,
    private val onNextClick: () -> Unit,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun AnimatedVisibilityScope.invoke(it: NavBackStackEntry) {
        CategoriesDonePage(themes, onCategoryClick) {
            // onCategoryNextClick runs first, so its work happens before onNextClick moves the
            // flow on.
            onCategoryNextClick()
            onNextClick()
        }
    }
}

package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.table.items.ThemeDbItem

/**
 * Holds the arguments so that CategoriesDonePage can be called later as a single composable
 * invocation.
 */
class CategoryPageWrapper(
    private val themes: ArrayList<ThemeDbItem>,
    private val onCategoryClick: (Long) -> Unit,
    private val onContinueClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        CategoriesDonePage(themes, onCategoryClick, onContinueClick)
    }
}

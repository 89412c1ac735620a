/*
 * Renders UserDescribePage5 with the fixed value 1, the next-click callback and a wrapped
 * selection handler that stores each chosen value before forwarding the selection.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import gartevo.sketchar.onboarding.ui.describe.UserDescribePage5

internal class DescribeComposable(
    private val onNextClick: () -> Unit,
    private val onElementInListSelected: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Keyed on the callback, so one ExtraSkillSaveListener survives recompositions and a new
        // one is built only when a different callback instance is passed.
        val onSelected = remember(onElementInListSelected) {
            ExtraSkillSaveListener(onElementInListSelected)
        }
        UserDescribePage5(
            1,
            onNextClick,
            onSelected
        )
    }
}

/*
 * Shows the first describe screen by passing UserDescribePage5 page number 1, the continue
 * callback and a saver that stores each picked value before it forwards the selection.
 */
package gartevo.sketchar.onboarding.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry

import gartevo.sketchar.onboarding.ui.describe.UserDescribePage5

class DescribePage1Composable(
    private val onContinue: () -> Unit,
    private val onSkillSaved: (String, String) -> Unit
) {
    @Composable
    fun composeDescribePage1(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The saver is rebuilt only when the onSkillSaved instance changes, not on every
        // recomposition.
        val saveExtraSkill = remember(onSkillSaved) {
            ExtraSkillSaver1(onSkillSaved)::saveExtraSkill
        }

        UserDescribePage5(
            1,
            onContinue,
            saveExtraSkill
        )
    }
}

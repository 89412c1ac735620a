/*
 * Holds the arguments for SchoolContent and renders it when invoked, so the school screen can be
 * passed around as a content object. A null startTab is passed through unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.navigation.NavAction

internal class SchoolContentComposable(
    private val startTab: SchoolViewModel.LearnTab?,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val viewModel: SchoolViewModel,
    private val viewModelG: GrowthPlanViewModel,
) {
    @Composable
    operator fun invoke() {
        SchoolContent(startTab, onNavigationEvent, viewModel, viewModelG)
    }
}

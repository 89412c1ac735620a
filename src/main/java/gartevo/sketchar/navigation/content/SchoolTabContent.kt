/*
 * Captures a starting tab and the school and growth plan view models, then renders LearnTabScreen
 * with them when invoked. Because invoke is @Composable, it must run inside composition.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.learn.ui.LearnTabScreen

internal class SchoolTabContent(
    private val startTab: SchoolViewModel.LearnTab,
    private val viewModel: SchoolViewModel,
    private val viewModelG: GrowthPlanViewModel,
)  {
    @Composable
    operator fun invoke() {
        LearnTabScreen(startTab, viewModel, viewModelG)
    }
}

/*
 * Composable function object that holds a start tab together with the school and growth plan view
 * models. When composed, it shows LearnTabScreen for them.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable

import gartevo.sketchar.growthplan.GrowthPlanViewModel
import gartevo.sketchar.learn.SchoolViewModel

internal class StartTabContentLambda(private val startTab: SchoolViewModel.LearnTab, private val viewModel: SchoolViewModel, private val gViewModel: GrowthPlanViewModel) {
    @Composable
    operator fun invoke() {
        LearnTabScreen(startTab, viewModel, gViewModel)
    }
}

/*
 * Flow collector for the selected tab. Each emitted tab runs tabSelectionBlock inside the
 * "selectedTab" init step, with verbose logs marking the start and the end.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.learn.SchoolViewModel.LearnTab
import kotlinx.coroutines.flow.FlowCollector

class TabSelectionCollector(private val viewModel: SchoolViewModel) : FlowCollector<LearnTab> {

    override suspend fun emit(value: LearnTab) {
        selectTab(value)
    }

    suspend fun selectTab(tab: LearnTab) {
        TimberLogger.v("schoolviewcollect", "selectedTab $tab")
        viewModel.runInitStep("selectedTab") {
            viewModel.tabSelectionBlock(tab)
        }
        TimberLogger.v("schoolviewcollect", "selectedTab end $tab")
    }
}

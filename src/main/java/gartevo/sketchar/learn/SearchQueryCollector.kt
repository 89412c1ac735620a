package gartevo.sketchar.learn

import gartevo.sketchar.base.Logger2
import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(private val viewModel: SchoolViewModel) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        submitSearch(value)
    }

    /**
     * The query is only logged; content reloads for the current tab.
     */
    suspend fun submitSearch(query: String) {
        Logger2.v("schoolviewcollect", "search start $query")
        viewModel.runInitStep("search") {
            viewModel.loadSelectedTabContent()
        }
        Logger2.v("schoolviewcollect", "search end $query")
    }
}

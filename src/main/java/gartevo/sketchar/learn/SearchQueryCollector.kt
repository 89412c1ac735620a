/*
 * Collects search query strings and, for each one, reloads the selected tab's content as the
 * "search" init step.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(private val viewModel: SchoolViewModel) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        submitSearch(value)
    }

    suspend fun submitSearch(query: String) {
        TimberLogger.v("schoolviewcollect", "search start $query")
        viewModel.runInitStep("search") {
            // The query is not passed on here, and only the log lines use it.
            viewModel.loadSelectedTabContent()
        }
        TimberLogger.v("schoolviewcollect", "search end $query")
    }
}

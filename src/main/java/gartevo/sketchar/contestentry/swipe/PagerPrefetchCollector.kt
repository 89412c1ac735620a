/*
 * Loads the next page when the pager nears the end.
 */
package gartevo.sketchar.contestentry.swipe

import kotlinx.coroutines.flow.FlowCollector

internal class PagerPrefetchCollector(private val provider: SwipeItemProvider) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (current: Int, count: Int) = value
        // With count 10, a current page of 7 or more triggers a load while the provider has more
        // items; a zero count never does.
        if (count > 0 && current >= count - 3 && provider.hasMoreItems()) {
            provider.loadNextPage()
        }
    }
}

/*
 * Marks the state as loading, fetches placements, loads every configured section concurrently,
 * then publishes one finished state.
 */
package gartevo.sketchar.learn.feed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun LearnContentViewModel.reload() {
    coroutineScope {
        mutableState.value = LearnContentState.withLoading(mutableState.value)

        // A null response gives no placements, so labels resolve against an empty map.
        val placements = api.getPlacements()?.data ?: emptyList()
        val placementsByCode = placements.mapNotNull { placement -> placement.code?.let { it to placement } }.toMap()
        val labelFor = PlacementLabelResolver(placementsByCode, this@reload)

        // If any section load throws, coroutineScope cancels the others and the exception leaves
        // reload.
        val results = LearnContentViewModel.sectionPlacements.map { (section, code) ->
            async {
                loadSection(code, section, labelFor)
            }
        }.map { it.await() }

        mutableState.value = LearnContentState(
            placementsByCode = placementsByCode,
            sectionContent = results.toMap(),
            isLoading = false,
            hasLoaded = true
        )
    }
}

package gartevo.sketchar.learn.feed

import gartevo.sketchar.base.response.publications.PlacementData

/**
 * State of the Learn feed content — placements by code plus the section content built from them.
 */
data class LearnContentState(
    val placements: Map<String, PlacementData> = emptyMap(),
    val sections: Map<LearnSection, List<LearnContentItem>> = emptyMap(),
    val loading: Boolean = true,
    val hasLoaded: Boolean = false,
) {
    /**
     * True only until the first load finishes, so reloads show no loading state.
     */
    val isLoading: Boolean get() = loading && !hasLoaded
}

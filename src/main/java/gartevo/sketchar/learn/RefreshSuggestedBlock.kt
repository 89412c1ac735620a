/*
 * A suspending hook that refreshes the suggested lesson by delegating to fetchSuggestedLesson.
 */
package gartevo.sketchar.learn

internal suspend fun SchoolViewModel.refreshSuggestedBlock() {
    fetchSuggestedLesson()
}

/*
 * Pushes a refresh action onto the view model's event flow.
 */
package gartevo.sketchar.onecollab

internal suspend fun CollabViewModel.emitRefresh() {
    eventFlow.emit(CollabAction.Refresh)
}

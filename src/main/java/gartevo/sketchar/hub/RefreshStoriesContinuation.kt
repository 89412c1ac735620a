/*
 * Thin suspend wrapper that asks the view model to refresh stories from the internet.
 */
package gartevo.sketchar.hub

internal suspend fun refreshStoriesContinuation(viewModel: HubViewModel) {
    viewModel.refreshStoriesFromInternet()
}

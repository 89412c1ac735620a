/*
 * Thin suspend wrapper that asks the view model to reload sketches from the internet.
 */
package gartevo.sketchar.hub

internal suspend fun reloadSketchesContinuation(viewModel: HubViewModel) {
    viewModel.reloadSketchesFromInternet()
}

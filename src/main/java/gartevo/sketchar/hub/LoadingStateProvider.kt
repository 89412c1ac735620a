/*
 * Exposes the popup helper's current loading flag as a no-argument function.
 */
package gartevo.sketchar.hub

internal class LoadingStateProvider(
    private val viewModel: HubViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.popupHelper.loadingState().value
    }
}

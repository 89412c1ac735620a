/*
 * Emits true on the view model's ARCore install request flow.
 */
package gartevo.sketchar.draw

private suspend fun alertAcceptArCoreInstall(viewModel: DrawViewModel) {
    viewModel.shouldRequestArCoreInstall.emit(true)
}

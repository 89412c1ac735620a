/*
 * Emits true on the view model's save-and-close flow.
 */
package gartevo.sketchar.draw

private suspend fun alertAcceptSaveAndClose(viewModel: DrawViewModel): Unit {
    viewModel.shouldSaveAndClose.emit(true)
}

/*
 * Emits null on the view model's fast-photo change flow.
 */
package gartevo.sketchar.draw

private suspend fun checkExamButton(viewModel: DrawViewModel) {
    viewModel.shouldChangeFastPhoto.emit(null)
}

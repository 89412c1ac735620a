/*
 * Emits null on the fast-photo change flow, just as checkExamButton does.
 */
package gartevo.sketchar.draw

private suspend fun checkExamClose(viewModel: DrawViewModel) {
    viewModel.shouldChangeFastPhoto.emit(null)
}

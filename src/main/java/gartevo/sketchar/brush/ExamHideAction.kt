/*
 * Logs the close tap and hides the exam check panel, keeping its percent and other fields.
 */
package gartevo.sketchar.brush

class ExamHideAction(private val viewModel: LessonBrushViewModel) {

    suspend fun run() {
        viewModel.sendExamEvent("checking_results_close_tapped")
        viewModel.mutableCheckExamState.emit(
            viewModel.mutableCheckExamState.value.copy(
                visibility = false,
            ),
        )
    }

}

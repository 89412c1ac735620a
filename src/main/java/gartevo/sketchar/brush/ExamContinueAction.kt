/*
 * Handles the continue tap on the exam result panel. At 80 percent or more it advances the lesson
 * step, logs events and hides the panel. Otherwise it resets the check state.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.growthplan.ui.exam.ExamCheckState

class ExamContinueAction(private val viewModel: LessonBrushViewModel) {

    suspend fun run() {
        val state = viewModel.mutableCheckExamState
        if (state.value.percent >= 80) {
            viewModel.schoolModeHelper.nextStep()
            viewModel.openBrushesPanel(false)
            viewModel.sendExamEvent("checking_results_continue_tapped")
            viewModel.sendExamEvent("coloring_part_started")
            state.emit(
                state.value.copy(
                    visibility = false,
                ),
            )
        } else {
            viewModel.sendExamEvent("checking_results_try_again_tapped")
            // Replaces the whole state rather than copying it, so percent returns to 0.
            state.emit(ExamCheckState(0, false))
        }
    }

}

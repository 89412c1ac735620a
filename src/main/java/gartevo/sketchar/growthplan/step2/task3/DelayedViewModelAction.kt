/*
 * A Runnable that the view model posts on a delay after a brush click. Kind 0 follows a right
 * answer: it clears the selection, moves to the next image or finishes the quiz, and hides the
 * hint. Any other kind only clears the selection.
 */
package gartevo.sketchar.growthplan.step2.task3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DelayedViewModelAction(private val viewModel: Step2Task3ViewModel, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                viewModel.brushesPanelState.value = viewModel.brushesPanelState.value.copy(selectedBrushID = Step2Task3ViewModel.NONE_BRUSH_ID)
                // With seven answers, pages 0 to 5 advance, and page 6 (size - 1) takes the
                // finishing branch.
                if (viewModel.currentPage.intValue < viewModel.allTask3Answers.size - 1) viewModel.currentPage.intValue++
                else viewModel.viewModelScope.launch {
                    // last quiz image answered
                    viewModel.shouldCongrats.emit(true)
                    viewModel.shouldFinish.emit(true)
                }
                viewModel.textPopup.value = null
            }
            else -> viewModel.brushesPanelState.value = viewModel.brushesPanelState.value.copy(selectedBrushID = Step2Task3ViewModel.NONE_BRUSH_ID)
        }
    }
}

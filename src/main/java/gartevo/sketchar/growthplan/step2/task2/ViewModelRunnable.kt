/*
 * Resets the selected brush colour to the AR blue and clears the renderer. With kind 0 it also
 * moves to the next answer page. On the last page it instead shifts the streak timestamps and
 * emits the congratulation and finish signals in the view model scope. It then unblocks the
 * screen. Any other kind only resets and clears.
 */
package gartevo.sketchar.growthplan.step2.task2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import gartevo.sketchar.shared.ui.SketcharColors

class ViewModelRunnable(
    val viewModel: Step2Task2ViewModel,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                viewModel.brushesPanelState.value = viewModel.brushesPanelState.value.copy(
                    selectedColor = SketcharColors.sketcharARBlueColor
                )
                viewModel.surfaceViewHelper.clearRenderer()
                // Example: with 3 answers, pages 0 and 1 move to 1 and 2, and page 2 finishes the
                // task.
                if (viewModel.currentPage.intValue < viewModel.allTask2Answers.size - 1) {
                    viewModel.currentPage.intValue += 1
                } else {
                    viewModel.viewModelScope.launch {
                        viewModel.streakHelper.shiftTimestamps()
                        // Congrats is emitted before finish, so the effect collector is reached
                        // before the activity notice.
                        viewModel.shouldCongrats.emit(true)
                        viewModel.shouldFinish.emit(true)
                    }
                }
                // Runs in both branches without waiting for the launched coroutine.
                viewModel.screenBlock.value = false
            }

            else -> {
                viewModel.brushesPanelState.value = viewModel.brushesPanelState.value.copy(
                    selectedColor = SketcharColors.sketcharARBlueColor
                )
                viewModel.surfaceViewHelper.clearRenderer()
            }
        }
    }
}

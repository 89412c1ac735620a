/*
 * Sets up the view model for each tutorial step as the step counter emits. Step 1 enters flex
 * layout, highlights element 8 and shows the popup. Step 3 starts the level box, shows the layers
 * panel, sets the title index, enables state and highlights the layers. Step 4 resets both tasks
 * and shows the tools panel, and step 5 hides the second task. Every value is logged; any other
 * value changes nothing.
 */
package gartevo.sketchar.growthplan.layersgame

import android.util.Log
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.R
import gartevo.sketchar.growthplan.layersgame.data.OnboardingTask

internal fun stepCounterCollector(viewModel: LayersGameViewModel) = FlowCollector<Int> { value ->
    Log.d("layersgame", "stepCounter.collect $value")
    when (value) {
        1 -> {
            viewModel.isInFlexLayout.value = true
            // 8 is the key of the element targeted in step 1
            viewModel.highlighter.highlight(8)
            viewModel.showPopupWindow.update { true }
        }

        3 -> {
            viewModel.startLevelBox()
            viewModel.showLayersPanel()
            viewModel.fourthWindowTitleIndex.value = 2
            // Step 3 turns both flags on, and step 4 turns them both off again.
            viewModel.updateStateEnabled(true, true)
            viewModel.highlightLayers()
            viewModel.showPopupWindow.update { true }
        }

        4 -> {
            // The second task is replaced before the first; both become hidden tasks at a zero
            // offset.
            viewModel.secondTask.update {
                OnboardingTask(R.string.step4_task1_5, false, IntOffset.Zero)
            }
            viewModel.firstTask.update {
                OnboardingTask(R.string.step4_task1_4, false, IntOffset.Zero)
            }
            viewModel.showOnboardingTaskSecond.value = true
            viewModel.updateStateEnabled(false, false)
            // Steps 1 and 3 show the popup window, and step 4 hides it once the tools panel takes
            // over.
            viewModel.showPopupWindow.update { false }
            viewModel.showToolsPanel.update { true }
        }

        5 -> {
            viewModel.showOnboardingTaskSecond.update { false }
        }

        else -> {}
    }
}

package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector для обработки выбора режимов (paper, floor, tripod).
 *
 * Используется в [viewModelToolCollector] для реагирования на изменения [viewModel.arModeState].
 */
internal class ToolSelectionCollector(
    private val activity: DrawBaseActivity
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Modes must match these strings exactly; any other value is ignored and the current mode
        // stays unchanged.
        when (value) {
            "paper" -> activity.changeToPaperMode()
            "floor" -> activity.changeToARCoreMode()
            "tripod" -> activity.changeToTripodMode()
        }
    }
}

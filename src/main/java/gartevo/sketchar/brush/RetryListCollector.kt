package gartevo.sketchar.brush

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Передаёт непустой список в [BrushViewModel.surfaceViewHelper], повторяя раз в секунду до успеха.
 */
internal class RetryListCollector(
    private val viewModel: BrushViewModel
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        // Empty lists are dropped without touching the helper.
        if (value.isEmpty()) return
        // Retries never give up. Collection of later lists waits until this one is applied.
        while (!viewModel.surfaceViewHelper.tryApply(value)) delay(1000)
    }
}

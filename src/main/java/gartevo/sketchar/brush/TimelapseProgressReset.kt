package gartevo.sketchar.brush

import kotlinx.coroutines.delay

/**
 * Через 3 секунды сбрасывает прогресс таймлапса к 0, если он всё ещё показывает ошибку (-1).
 */
internal class TimelapseProgressReset(
    private val viewModel: BrushViewModel
) {
    suspend operator fun invoke() {
        delay(3000)
        // Only the error value -1 is reset, so newer progress is not overwritten.
        if (viewModel.timelapseProgress.value == -1) viewModel._timelapseProgress.value = 0
    }
}

/*
 * Turns WorkManager status lists for the timelapse job into view-model state, reading only the
 * first WorkInfo. Any reported progress is copied. Success emits the output file, failure shows -1
 * and schedules its reset, and cancellation resets to 0. Other states leave the loading flag
 * unchanged.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Слушает статусы фоновой работы таймлапса: обновляет прогресс, при успехе отдаёт файл видео
 * и сбрасывает полосу загрузки.
 */
internal class WorkStatusCollector(
    private val viewModel: BrushViewModel
) : FlowCollector<List<WorkInfo>> {
    override suspend fun emit(value: List<WorkInfo>) {
        handleWorkInfos(value)
    }

    suspend fun handleWorkInfos(value: List<WorkInfo>) {
        // An empty list returns with nothing changed.
        val workInfo = value.firstOrNull() ?: return

        // -1 means the key is absent, so only progress values of 0 or more overwrite the bar.
        val progress = workInfo.progress.getInt("timelapse_progress", -1)
        if (progress >= 0) viewModel._timelapseProgress.value = progress

        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> {
                val outputPath = workInfo.outputData.getString("output_file")
                // A success with no output path still falls through to the reset below.
                if (outputPath != null) {
                    viewModel.timelapseReady.emit(File(outputPath))
                }
            }
            WorkInfo.State.FAILED -> {
                // Ошибка (-1) сама сбросится к 0 через 3 с.
                viewModel._timelapseProgress.value = -1
                viewModel._isTimelapseLoading.value = false
                viewModel.viewModelScope.launch { TimelapseProgressReset(viewModel)() }
                return
            }
            WorkInfo.State.CANCELLED -> {
                viewModel._timelapseProgress.value = 0
                viewModel._isTimelapseLoading.value = false
                return
            }
            else -> return
        }
        // Only SUCCEEDED reaches this point, after any file has been emitted.
        viewModel._timelapseProgress.value = 0
        viewModel._isTimelapseLoading.value = false
    }
}

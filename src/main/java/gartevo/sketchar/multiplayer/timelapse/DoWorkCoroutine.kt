/*
 * Builds a brush helper from the app's assets and files directory, runs a TimelapseGenerator for
 * the given room with progress sent through a ProgressReporter wrapped around this worker, and
 * turns the generator's Kotlin Result into a WorkManager Result.
 */
package gartevo.sketchar.multiplayer.timelapse

import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.helper.BrushesHelper

internal suspend fun MultiplayerTimelapseWorker.doWorkCoroutine(
    roomId: String,
    roomWidth: Int,
    roomHeight: Int
): Result {
    val assetManager = applicationContext.assets
    val filesDirPath = applicationContext.filesDir
    val brushesHelper = BrushesHelper(assetManager, filesDirPath)

    val webSocketApi = getWebSocketApi()

    val generator = TimelapseGenerator(
        context = applicationContext,
        brushesHelper = brushesHelper,
        webSocketApi = webSocketApi,
        roomId = roomId,
        roomWidth = roomWidth,
        roomHeight = roomHeight,
        onProgress = ProgressReporter(this)
    )

    val result = generator.generateTimelapse()

    return if (result.isSuccess) {
        // On success the output data carries the generated file's absolute path under the
        // "output_file" key; on failure only a warning is logged and no output data is returned.
        Result.success(workDataOf("output_file" to result.getOrNull()?.absolutePath))
    } else {
        TimberLogger.logWarning("MultiplayerTimelapseWorker", "Таймлапс ошибка: ${result.exceptionOrNull()?.message}")
        Result.failure()
    }
}

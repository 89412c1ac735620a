/*
 * Builds an MP4 timelapse of a multiplayer room. It fetches the room's stroke snapshot over the
 * web-socket API, preloads brushes, converts each event into a touch through DrawDataConverter,
 * and replays the touches into a HeadlessRenderThread that encodes them into a file in the app
 * cache directory. The optional onProgress callback receives rising values: 5 after the snapshot,
 * 10 after brushes, 15 after conversion, 20–50 while strokes are submitted, 50–95 while waiting
 * for them to render, then 100. The render thread must be started and ready before strokes are
 * sent, and its resources are released before it is shut down. Failures come back as
 * Result.failure, while CancellationException is rethrown.
 */
package gartevo.sketchar.multiplayer.timelapse

import android.content.Context
import android.media.MediaCodecList
import android.media.MediaFormat
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.service.DrawDataConverter
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.server.service.WebSocketGenerator.DrawEvent

/**
 * Генератор таймлапса для мультиплеера.
 *
 * Получает снапшот комнаты (WebSocketGenerator.DrawEvent[]),
 * конвертирует его в TouchEvent через DrawDataConverter и передаёт их в
 * HeadlessRenderThread для пошагового рендеринга.
 */
class TimelapseGenerator(
    private val context: Context,
    private val brushesHelper: BrushesHelper,
    private val webSocketApi: WebSocketApi,  // для получения снапшота
    private val roomId: String,
    private val roomWidth: Int,
    private val roomHeight: Int,
    private val onProgress: (suspend (Int) -> Unit)? = null
) {
    companion object {
        private const val TAG = "MultiplayerTimelapseHelper"

        /** Максимальная поддерживаемая размерность кадра на этом устройстве (не более 1920) */
        fun maxEncoderDimension(): Int {
            // Uses the first regular codec that is an H.264 (video/avc) encoder and returns the
            // smallest of its maximum width, its maximum height and 1920. For example, support up
            // to 4096x2304 gives 1920, and support up to 1280x720 gives 720. If no such encoder
            // exists or the query throws, the result is 1080.
            return try {
                val avcInfo = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                    .firstOrNull { it.isEncoder && it.supportedTypes.any { t -> t.equals(MediaFormat.MIMETYPE_VIDEO_AVC, ignoreCase = true) } }
                val caps = avcInfo?.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)?.videoCapabilities
                if (caps != null) {
                    val maxW = caps.supportedWidths.upper
                    val maxH = caps.supportedHeights.upper
                    val result = minOf(maxW, minOf(maxH, 1920))
                    TimberLogger.logDebug(TAG, "MediaCodec max: ${maxW}x${maxH}, using ${result}")
                    result
                } else {
                    1080
                }
            } catch (e: Exception) {
                ComposeHelpers.logPrefixed("Failed to query MediaCodec caps: ", e.message, TAG); 1080
            }
        }
    }

    suspend fun generateTimelapse(): Result<File> {
        // Rounds down to an even number, so 1081 becomes 1080.
        val even = { v: Int -> (v / 2) * 2 }
        val width  = even(roomWidth)
        val height = even(roomHeight)
        var resourcesReleased = false

        try {
            TimberLogger.logDebug(TAG, "Начало генерации таймлапса: $roomId ${width}x${height}")

            // 1. Получаем снапшот комнаты
            val snapshot: List<DrawEvent>
            try {
                // A null data field is treated as an empty list, so it ends in the empty-room
                // failure below.
                snapshot = webSocketApi.getSnapchot(roomId).data ?: emptyList()
            } catch (e: Exception) {
                // Cancellation must propagate and not turn into an ordinary failure. Other errors
                // are mapped: NOT_FOUND becomes the empty-room message, and anything else becomes
                // a generic error.
                if (e is CancellationException) throw e
                val errorType = ExceptionMapper.mapException(e)
                return if (errorType == ErrorType.NOT_FOUND) {
                    Result.failure(Exception("Комната пуста"))
                } else {
                    Result.failure(Exception("Ошибка"))
                }
            }
            if (snapshot.isEmpty()) {
                TimberLogger.logWarning(TAG, "Snapshot пуст для комнаты $roomId")
                return Result.failure(Exception("Комната пуста"))
            }

            onProgress?.invoke(5)

            // 2. Логируем содержимое снапшота
            TimberLogger.logDebug(TAG, "Snapshot: ${snapshot.size} штрихов")
            snapshot.forEach { TimberLogger.logDebug(TAG, "  stroke id=${it.id} tool=${it.tool} brush=${it.brush_settings_id} color=${it.brush_color} pts=${it.points?.size} weight=${it.brush_weight}") }

            // 3. Ждём загрузки кистей
            brushesHelper.preload()

            onProgress?.invoke(10)

            TimberLogger.logDebug(TAG, "Кисти загружены")

            // 3. Конвертируем снапшот в TouchEvent[]
            val touches = snapshot.mapNotNull { event -> DrawDataConverter.toTouch(event, brushesHelper) }

            // Events for which the converter returns null are dropped, so this fails only when
            // every event was dropped.
            if (touches.isEmpty()) {
                TimberLogger.logWarning(TAG, "Не удалось конвертировать события")
                return Result.failure(Exception("Нет штрихов для рендеринга"))
            }
            onProgress?.invoke(15)

            TimberLogger.logDebug(TAG, "Конвертировано ${touches.size} штрихов")

            // 4. Создаём выходной файл
            val outputFile = File(context.cacheDir, "timelapse_${Date().time}.mp4")

            // 5. Масштабируем размер при необходимости и выравниваем его до кратного 16
            val maxDim = maxEncoderDimension()
            val renderWidth: Int
            val renderHeight: Int
            // Example: a 3000x2000 room with maxDim 1920 gives ratio 0.64 and a 1920x1280 encoder
            // size. A room that fits, such as 1080x1920, is only floored to multiples of 16,
            // giving 1072x1920. The render thread still receives the unscaled width and height as
            // its canvas size.
            if (width > maxDim || height > maxDim) {
                val ratio = maxDim.toFloat() / maxOf(width, height)
                renderWidth = ((width * ratio).toInt() / 16) * 16
                renderHeight = ((height * ratio).toInt() / 16) * 16
            } else {
                renderWidth = (width / 16) * 16
                renderHeight = (height / 16) * 16
            }

            // 6. Запускаем HeadlessRenderThread
            val thread = HeadlessRenderThread(
                context = context,
                width = width,
                height = height,
                outputFile = outputFile,
                brushesHelper = brushesHelper,
                undoHelper = DrawUndoHelper(context.cacheDir.path),
                encoderWidth = renderWidth,
                encoderHeight = renderHeight,
            )

            TimberLogger.logDebug(TAG, "Запуск HeadlessRenderThread...")
            thread.start()

            // 7. Ждём инициализации GL
            if (!thread.waitUntilReady()) {
                TimberLogger.logWarning(TAG, "HeadlessRenderThread не инициализировался")
                // The shutdown call is needed here because the finally block below has not been
                // entered yet.
                thread.shutdown()
                return Result.failure(Exception("GL init timeout"))
            }
            TimberLogger.logDebug(TAG, "HeadlessRenderThread готов")

            // 8. Отправляем все touches (каждый → одна отрисованная команда)
            onProgress?.invoke(20)
            // Tracks the last reported value so that callbacks fire only when progress actually
            // increases.
            var lastProgress = 20
            try {
                val totalTouches = touches.size
                touches.forEachIndexed { index, touch ->
                    thread.renderStroke(touch)
                    // Масштабируем прогресс: 20..50% отведено под рендеринг touches
                    val progress = 20 + ((index + 1) * 30 / totalTouches)
                    if (progress > lastProgress) {
                        lastProgress = progress
                        onProgress?.invoke(progress)
                    }
                }

                // 9. Ждём обработки всех touches
                while (thread.renderedStrokesCount.get() < totalTouches) {
                    // Thread.sleep does not react to coroutine cancellation, so the Job is polled
                    // on each pass. The catch below rethrows the CancellationException after
                    // releasing resources.
                    coroutineContext[Job]?.let { if (!it.isActive) throw CancellationException("Timelapse cancelled") }
                    // Polls the renderer's counter every 100 ms, blocking the calling thread. The
                    // loop ends only when every submitted stroke has been rendered.
                    thread.renderedStrokesCount.get().let { rendered ->
                        val progress = 50 + (rendered * 45 / totalTouches)
                        if (progress > lastProgress) {
                            lastProgress = progress
                            onProgress?.invoke(progress)
                        }
                    }
                    Thread.sleep(100)
                }

                onProgress?.invoke(95)

                // 10. Пауза перед финализацией
                Thread.sleep(500)

                // 11. Освобождаем ресурсы рендеринга
                thread.releaseResources()
                // Setting this flag stops the catch block from releasing the resources a second
                // time.
                resourcesReleased = true

                // 12. Ждём завершения записи файла
                Thread.sleep(500)

                // 13. Возвращаем результат без отправки уведомления
                onProgress?.invoke(100)

                return Result.success(outputFile)

            } catch (e: Exception) {
                TimberLogger.logException("Ошибка при генерации таймлапса: ${e.message}", e)
                // The release failure is logged and not thrown, so the original exception is still
                // the one reported.
                if (!resourcesReleased) {
                    try {
                        TimberLogger.logException("finalize Ошибка при генерации таймлапса: ${e.message} $this $thread", e)
                        thread.releaseResources()
                    } catch (e4: Exception) {
                        TimberLogger.logWarning(TAG, "Ошибка при финализации после исключения: ${e4.message}")
                    }
                }
                // Cancellation is rethrown only after cleanup, so a cancelled job still frees the
                // encoder resources.
                if (e is CancellationException) throw e
                return Result.failure(e)
            } finally {
                // Runs on every exit after the thread started, whether the result is success,
                // failure or cancellation.
                thread.shutdown()
            }
        } catch (e: Exception) {
            // Handles errors raised before the render thread existed, such as those from brush
            // preloading or conversion. Cancellation is again passed through.
            if (e is CancellationException) throw e
            TimberLogger.logException("Ошибка генерации таймлапса: ${e.message}", e)
            return Result.failure(e)
        }
    }
}

package gartevo.sketchar.multiplayer.timelapse

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import gartevo.sketchar.base.L
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.TouchFromInternetEvent
import gartevo.sketchar.server.ErrorCode
import gartevo.sketchar.server.toErrorCode
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.server.service.toTouchFromInternetEvent

/**
 * Класс-генератор тайм-лапса из данных комнаты.
 *
 * Управляет жизненным циклом генерации тайм-лапса:
 * 1. Загружает snapshot событий рисования с сервера через [WebSocketGenerator.LikeService.getSnapchot].
 * 2. Создаёт headless GL-контекст и рендерит штрихи через [HeadlessRenderThread].
 * 3. Результат записывается в MP4-файл в кэш-директории.
 *
 * @param context контекст приложения (используется для получения кэш-директории).
 * @param brushesHelper хелпер для управления кистями (предзагрузка всех кистей).
 * @param webSocketApi API для получения snapshot штрихов с сервера.
 * @param roomId идентификатор комнаты на сервере.
 * @param roomWidth ширина холста комнаты в пикселях.
 * @param roomHeight высота холста комнаты в пикселях.
 * @param notificationHelper (опционально) хелпер уведомлений о тайм-лапсе.
 * @param onProgress (опционально) получает прогресс генерации в процентах.
 */
class MultiplayerTimelapseHelper(
    private val context: Context,
    private val brushesHelper: BrushesHelper,
    private val webSocketApi: WebSocketApi,
    private val roomId: String,
    private val roomWidth: Int,
    private val roomHeight: Int,
    private val notificationHelper: MultiplayerTimelapseNotification? = null,
    private val onProgress: (suspend (Int) -> Unit)? = null,
) {
    companion object {
        private const val TAG = "MultiplayerTimelapseHelper"
    }

    /**
     * Генерирует тайм-лапс для комнаты.
     *
     * Полный цикл:
     * 1. Загружает все штрихи через [WebSocketGenerator.LikeService.getSnapchot].
     * 2. Предзагружает все кисти через [BrushesHelper].
     * 3. Конвертирует [WebSocketGenerator.DrawEvent] в [TouchFromInternetEvent].
     * 4. Запускает [HeadlessRenderThread] с кодированием в MP4 файл.
     * 5. Рендерит все штрихи с прогрессом.
     * 6. Финализирует видео и возвращает файл.
     *
     * @return [Result.success] с файлом MP4 в случае успеха, [Result.failure] при ошибке.
     */
    suspend fun generateTimelapse(): Result<File> {
        return try {
            // Используем размер комнаты, выровненный до чётных чисел
            val WIDTH = roomWidth / 2 * 2
            val HEIGHT = roomHeight / 2 * 2
            L.d(TAG, "Начало генерации таймлапса: $roomId ${WIDTH}x${HEIGHT}")

            // Шаг 1: Загружаем все штрихи с сервера при старте генерации
            val drawEventsList: List<WebSocketGenerator.DrawEvent> = try {
                val likeService: WebSocketGenerator.LikeService = webSocketApi as WebSocketGenerator.LikeService
                val response = likeService.getSnapchot(roomId)
                val data = (response as WebSocketGenerator.getSnapchotResponse).data
                if (data == null || data.isEmpty()) {
                    L.e(TAG, "Snapshot пуст для комнаты $roomId")
                    // This return leaves the whole function and is not an exception, so the catch
                    // below does not intercept it. An empty snapshot gives the same message as a
                    // NOT_FOUND error.
                    return Result.failure(Exception("Комната пуста"))
                }
                data
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val errorCode = e.toErrorCode()
                // Any failure other than NOT_FOUND, including a failed cast above, becomes the
                // generic "Ошибка" message, and the original exception is dropped.
                return if (errorCode == ErrorCode.NOT_FOUND) {
                    Result.failure(Exception("Комната пуста"))
                } else {
                    Result.failure(Exception("Ошибка"))
                }
            }

            onProgress?.invoke(5)
            L.d(TAG, "Snapshot: ${drawEventsList.size} штрихов")
            drawEventsList.forEach { ev ->
                L.d(TAG, "  stroke id=${ev.id} tool=${ev.tool} brush=${ev.brush_settings_id} color=${ev.brush_color} pts=${ev.points?.size} weight=${ev.brush_weight}")
            }

            // Шаг 2: Предзагружаем все кисти
            brushesHelper.preload()
            onProgress?.invoke(10)
            L.d(TAG, "Кисти загружены")

            // Шаг 3: Конвертируем события с сервера в формат TouchFromInternetEvent для рендера
            val strokes = ArrayList<TouchFromInternetEvent>()
            for (drawEvent in drawEventsList) {
                val evt = drawEvent.toTouchFromInternetEvent(brushesHelper)
                // Events that fail to convert are skipped without notice. Generation stops only
                // when none of them convert.
                if (evt != null) strokes.add(evt)
            }

            if (strokes.isEmpty()) {
                L.e(TAG, "Не удалось конвертировать события")
                return Result.failure(Exception("Нет штрихов для рендеринга"))
            }

            onProgress?.invoke(15)
            L.d(TAG, "Конвертировано ${strokes.size} штрихов")

            // Шаг 4: Создаём выходной файл тайм-лапса
            val timelapseFile = File(context.cacheDir, "timelapse_${Date().time}.mp4")

            // Определяем размер видео с учётом ограничения MediaCodec
            val maxVideoSize = getMaxVideoSize()
            // Only the longer side is checked against the limit. For example, 3000x2000 with a
            // limit of 1920 gives a factor of 0.64, so the video is 1920x1280.
            val scaleFactor = if (maxOf(WIDTH, HEIGHT) > maxVideoSize) {
                maxVideoSize.toFloat() / maxOf(WIDTH, HEIGHT)
            } else {
                1f
            }
            // Гарантируем размер кратный 16
            val VIDEO_WIDTH = ((WIDTH * scaleFactor).toInt() / 16) * 16
            val VIDEO_HEIGHT = ((HEIGHT * scaleFactor).toInt() / 16) * 16

            val headlessThread = HeadlessRenderThread(
                context,
                WIDTH,
                HEIGHT,
                timelapseFile,
                brushesHelper,
                DrawUndoHelper(context.cacheDir.path),
                VIDEO_WIDTH,
                VIDEO_HEIGHT,
            )

            L.d(TAG, "Запуск HeadlessRenderThread...")

            headlessThread.start()

            if (!headlessThread.waitUntilReady()) {
                L.e(TAG, "HeadlessRenderThread не инициализировался")
                headlessThread.shutdown()
                return Result.failure(Exception("GL init timeout"))
            }

            L.d(TAG, "HeadlessRenderThread готов")

            // Шаг 5: Рендерим все штрихи — enqueue каждый штрих
            onProgress?.invoke(20)
            var lastProgress = 20
            var finalized = false
            try {
                var i = 0
                while (i < strokes.size) {
                    headlessThread.renderStroke(strokes[i])
                    i++
                    val renderProgress = i * 30 / strokes.size + 20
                    // Progress is reported only when it rises, so the callback never sees a
                    // repeated or smaller value.
                    if (renderProgress > lastProgress) {
                        lastProgress = renderProgress
                        onProgress?.invoke(renderProgress)
                    }
                }

                // Ждём пока все штрихи отрендерены
                while (true) {
                    if (headlessThread.renderedStrokesCount.get() >= strokes.size) break
                    // Thread.sleep does not respond to coroutine cancellation, so the Job is
                    // polled here. The catch below rethrows the CancellationException after
                    // releasing resources.
                    val job = coroutineContext[Job]
                    if (job != null && !job.isActive) {
                        throw CancellationException("Timelapse cancelled")
                    }
                    // Rendering maps onto 50–95 percent. With 10 strokes and 4 rendered the value
                    // is 4*45/10+50 = 68.
                    val renderedProgress = headlessThread.renderedStrokesCount.get() * 45 / strokes.size + 50
                    if (renderedProgress > lastProgress) {
                        lastProgress = renderedProgress
                        onProgress?.invoke(renderedProgress)
                    }
                    // This blocks the calling thread, not just the coroutine.
                    Thread.sleep(100)
                }

                onProgress?.invoke(95)

                // Небольшая пауза перед финализацией
                Thread.sleep(500)

                // Шаг 6: Финализируем видео
                headlessThread.releaseResources()
                // The flag stops the catch from calling releaseResources() a second time if something
                // fails after this point.
                finalized = true

                Thread.sleep(500)

                onProgress?.invoke(100)

                return Result.success(timelapseFile)
            } catch (e: Exception) {
                L.e(TAG, "Ошибка при генерации таймлапса: ${e.message}", e)
                // Если видео ещё не финализировано, пытаемся финализировать его
                if (!finalized) {
                    try {
                        L.e(TAG, "finalize Ошибка при генерации таймлапса: ${e.message} $this $headlessThread", e)
                        headlessThread.releaseResources()
                    } catch (e2: Exception) {
                        L.e(TAG, "Ошибка при финализации после исключения: ${e2.message}")
                    }
                }
                if (e is CancellationException) throw e
                return Result.failure(e)
            } finally {
                // shutdown() runs on every exit from the inner try, including success, failure and
                // cancellation.
                headlessThread.shutdown()
            }
        } catch (e: Exception) {
            // This handles failures that happen before rendering starts, such as in
            // preload() or in the HeadlessRenderThread constructor.
            if (e is CancellationException) throw e
            L.e(TAG, "Ошибка генерации таймлапса: ${e.message}", e)

            Result.failure(e)
        }
    }

    /**
     * Определяет максимально допустимое разрешение видео на устройстве
     * через MediaCodecList (не более 1920, по умолчанию 1080).
     */
    private fun getMaxVideoSize(): Int {
        return try {
            val codecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
            var avcEncoderInfo: MediaCodecInfo? = null
            for (info in codecList.codecInfos) {
                if (info.isEncoder) {
                    for (type in info.supportedTypes) {
                        if (type.equals(MediaFormat.MIMETYPE_VIDEO_AVC, ignoreCase = true)) {
                            avcEncoderInfo = info
                            break
                        }
                    }
                    // The first AVC encoder found is used. Others are not compared.
                    if (avcEncoderInfo != null) break
                }
            }
            val videoCaps = avcEncoderInfo?.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                ?.getVideoCapabilities()
            if (videoCaps != null) {
                val maxWidth = videoCaps.getSupportedWidths().getUpper()
                val maxHeight = videoCaps.getSupportedHeights().getUpper()
                // The smaller of the two upper limits caps the longer side, so either orientation
                // fits, and the result is never above 1920.
                val maxSize = minOf(maxWidth, maxHeight, 1920)
                L.d(TAG, "MediaCodec max: ${maxWidth}x${maxHeight}, using $maxSize")
                return maxSize
            }
            // The 1080 fallback is used when no AVC encoder exists, when it reports no video
            // capabilities, or when the query throws.
            1080
        } catch (e: Exception) {
            L.e(TAG, "Failed to query MediaCodec caps: ${e.message}")
            1080
        }
    }
}

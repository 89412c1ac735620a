/*
 * Replays stroke events off screen on a dedicated thread that owns an EGL context and a Looper,
 * and draws each stroke into framebuffers owned by a TextureManager. When an output file is given,
 * each finished canvas frame also goes to a video encoder; without one, the canvas is kept for PNG
 * capture. Callers start the thread, block on waitUntilReady, then call renderStroke, which queues
 * a message that RenderHandler turns into processStroke, which builds vertices, uploads brush
 * textures and calls flushStrokes to draw, merge and encode. loadBackgroundBitmap and
 * captureToFile post to the same looper and wait on a latch, so every GL call runs on the thread
 * whose context is current. releaseResources queues finalization of the video, and shutdown queues
 * the release of surfaces and quits the looper.
 */
package gartevo.sketchar.multiplayer.timelapse

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref
import kotlin.math.max

import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.brushesv2.StrokeManager
import gartevo.sketchar.brush.brushesv2.engine.CanvasDrawingOperation
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.StrokeEvent
import gartevo.sketchar.brush.utils.GlLayerMerger
import gartevo.sketchar.brush.utils.ShaderProgramCache
import gartevo.sketchar.draw.gpu.video.EglCore
import gartevo.sketchar.draw.gpu.video.EncoderSurface
import gartevo.sketchar.draw.gpu.video.MovieEncoderThread
import gartevo.sketchar.draw.gpu.video.SurfaceRenderTarget
import gartevo.sketchar.draw.gpu.video.VideoEncoderCore

/**
 * The canvas framebuffers are sized by width and height, while encodeFrame draws at encoderWidth
 * by encoderHeight; both default to the canvas size. A null outputFile switches the whole thread
 * into image-only mode.
 */
class HeadlessRenderThread(
    private val context: Context,
    private val width: Int,
    private val height: Int,
    private val outputFile: File?,
    private val brushesHelper: BrushesHelper,
    private val undoHelper: DrawUndoHelper,
    private val encoderWidth: Int = width,
    private val encoderHeight: Int = height
) : Thread() {
    /// Если true — не создаём encoder, только рисуем штрихи в FBO.
    /// captureToFile() читает FBO и сохраняет как PNG.
    private val imageOnlyMode = outputFile == null
    /**
     * Pairs a drawing operation with its origin flag; processStroke creates each one with
     * fromServer set to true, and flushStrokes reads only the operation.
     */
    data class StrokeOperation(
        val operation: CanvasDrawingOperation,
        private val fromServer: Boolean,
        var drawedOnce: Boolean=false
    )

    companion object {
        private const val TAG = "HeadlessRenderThread"

        /**
         * Texture unit enums for drawStrokeOperation: the stamp sampler uniform is set to 3 and
         * the grain sampler to 4, so these units and those integers must change together.
         */
        private const val GL_TEXTURE3 = 0x84C3
        private const val GL_TEXTURE4 = 0x84C4


        // GL_MAX = 0x8008 (32776) - константа OpenGL ES для blend equation
        private const val GL_MAX = 0x8008
        private const val GL_FUNC_ADD = 0x8006
        private const val GL_FRAMEBUFFER = 0x8D40
        private const val GL_TEXTURE_2D = 0x0DE1
        private const val GL_LINEAR = 0x2601
        private const val GL_CLAMP_TO_EDGE = 0x812F
        private const val GL_TRIANGLE_STRIP = 0x0005
        private const val GL_FLOAT = 0x1406
        private const val GL_COLOR_BUFFER_BIT = 0x00004000


        private const val SHADER_BLIT_VERTEX =
            "attribute vec2 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main(){" +
            "gl_Position=vec4(aPosition,0.0,1.0);" +
            "vTexCoord=aTexCoord;" +
            "}"

        private const val SHADER_BLIT_FRAGMENT =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "void main(){" +
            "vec4 c=texture2D(uTexture,vTexCoord);" +
            "gl_FragColor=vec4(c.rgb,1.0);" +
            "}"

        // Шейдер для заливки белым цветом

        private const val SHADER_WHITE_VERTEX =
            "attribute vec2 aPosition;\n" +
            "varying vec2 vPos;\n" +
            "void main(){" +
            "gl_Position=vec4(aPosition,0.0,1.0);" +
            "vPos=aPosition;" +
            "}"

        private const val SHADER_WHITE_FRAGMENT =
            "precision mediump float;\n" +
            "varying vec2 vPos;\n" +
            "void main(){" +
            "gl_FragColor=vec4(1.0,1.0,1.0,1.0);" +
            "}"



        // Типы текстур (индексы в brushTex)
        private const val TYPE_STUMP = 0
        private const val TYPE_GRAIN = 1



        // Число строк пикселей в одной полосе при построчной загрузке и чтении текстур
        private const val STRIPE_ROWS = 64

        // Message types для Handler
        private const val MSG_RENDER_STROKE = 1
        private const val MSG_RENDER_BLANK_FRAMES = 2
        private const val MSG_FINALIZE = 3
        private const val MSG_SHUTDOWN = 4

        // Строки для логирования
        private const val STR_INITIALIZED = "HeadlessRenderThread инициализирован"
        private const val STR_RENDERING_STROKE = "Рендеринг штриха: "
        private const val STR_RENDERING_STROKE_VERTICES = "Рендеринг штриха с "
        private const val STR_STOPPING_ENCODER = "Останавливаем videoEncoder"
        private const val STR_STOPPING_ENCODER_CORE = "Останавливаем videoEncoderCore напрямую"
        private const val STR_FINALIZING_VIDEO = "Финализация генерации видео"
        private const val STR_THREAD_COMPLETED = "HeadlessRenderThread завершен"
        private const val STR_RENDER_BLANK_INTERNAL_THREAD = "renderBlankFramesInternal вызван в потоке: "
        private const val STR_FINALIZE_INTERNAL_THREAD = "finalizeInternal вызван в потоке: "
        private const val STR_FINALIZE_HANDLER_ENDED = "finalize(): Handler уже завершен, освобождаем ресурсы напрямую"
        private const val STR_FINALIZE_TIMEOUT = "finalize(): Таймаут ожидания (1 сек), handler thread возможно завершен"
        private const val STR_FINALIZE_LOOPER_ENDED = "finalize(): Looper уже завершен, освобождаем ресурсы напрямую"
        private const val STR_FINALIZE_ERROR_RELEASE = "Ошибка при освобождении ресурсов в finalize(): "
        private const val STR_FINALIZE_ERROR_MESSAGE = "finalize(): Ошибка при отправке сообщения: "
        private const val STR_WARNING_ENCODER_STILL_RECORDING = "WARNING: Encoder все еще записывает при shutdown, возможно finalize() не был вызван"
        private const val STR_HANDLER_NOT_READY_RENDER = "Handler не готов, пропускаем renderStroke"
        private const val STR_HANDLER_NOT_READY_BLANK = "Handler не готов, пропускаем renderBlankFrames"
        private const val STR_ERROR_RENDER_STROKE = "Ошибка при рендеринге штриха: "
        private const val STR_ERROR_RENDER_STROKE_INTERNAL = "Ошибка при renderStrokeInternal: "
        private const val STR_ERROR_RENDER_BLANK = "Ошибка при отрисовке белых кадров: "
        private const val STR_ERROR_WRITE_VIDEO = "Ошибка при записи в видео: "
        private const val STR_ERROR_SHUTDOWN = "Ошибка при shutdown: "
        private const val STR_ERROR_FINALIZE = "Ошибка при финализации: "
        private const val STR_ERROR_RELEASE_EGL = "Ошибка при освобождении EGL: "
        private const val STR_ERROR_IN_THREAD = "Ошибка в HeadlessRenderThread: "
        private const val STR_START_BLANK_FRAMES = "Начинаем отрисовку "
        private const val STR_BLANK_FRAMES = " белых кадров"
        private const val STR_BLANK_FRAMES_ENCODER_READY = " белых кадров, encoder готов"
        private const val STR_OPENGL_OK_FRAME = "OpenGL операции для кадра "
        private const val STR_VERTICES = " вершинами"
        private const val STR_CONVERTED_OPERATIONS = "Конвертировано операций: "
        private const val STR_EXECUTED_OK = " выполнены без ошибок"
        private const val STR_FRAME_SENT_OK = "Кадр "
        private const val STR_SENT_SUCCESSFULLY = " отправлен успешно, swapBuffers="
        private const val STR_OPENGL_ERROR_AFTER_PROGRAM = "OpenGL error после useProgram для кадра "
        private const val STR_OPENGL_ERROR_AFTER_CLEAR = "OpenGL error после clear для кадра "
        private const val STR_OPENGL_ERROR_AFTER_DRAW = "OpenGL error после drawArrays для кадра "
        private const val STR_OPENGL_ERROR_AFTER_FINISH = "OpenGL error после finish для кадра "
        private const val STR_ENCODER_NOT_READY = "renderBlankFrames: encoder не готов после ожидания"
        private const val STR_ERROR_SWAPBUFFERS = "ОШИБКА: swapBuffers вернул false для кадра "
        private const val STR_ERROR_PRESENTATION_TIME = "Ошибка установки presentation time для кадра "
        private const val STR_WAIT_BLANK_INTERRUPTED = "Ожидание renderBlankFrames прервано"
        private const val STR_FILE_SIZE = ", file size="
        private const val STR_ENCODER_STOPPED = "Encoder остановлен, attempts="
        private const val STR_FINISHED_BLANK_FRAMES = "Завершена отрисовка "
        private const val STR_BASE_LAYER = "base_layer"
    }

    private val refreshPeriodNs = 16_666_667L


    /**
     * Assigned in run before isReady is set; any GL helper that reaches it earlier throws an
     * uninitialized-property error.
     */
    private lateinit var textureManager: TextureManager
    /**
     * Stays null in image-only mode; encodeFrame and finalizeInternal check for null and for
     * isRunning before using it.
     */
    private var videoEncoder: MovieEncoderThread? = null

    private var videoEncoderCore: VideoEncoderCore? = null
    private var eglCore: EglCore? = null
    /**
     * Either a window surface over the encoder's input surface or an offscreen surface of canvas
     * size; in both cases it holds the context that every GL call of this thread uses.
     */
    private var encoderSurface: EncoderSurface? = null
    /**
     * Written under readyLock and also volatile, so waitUntilReady sees the value that run sets
     * after initialization.
     */
    @Volatile
    private var isReady = false

    /**
     * Set once finalizeInternal begins.
     */
    @Volatile
    private var isStopping = false

    /**
     * A plain java.lang.Object, because Kotlin's Any does not expose wait and notify.
     */
    private val readyLock = java.lang.Object()

    /**
     * Assigned right after Looper.prepare, before EGL setup. Messages posted in that window wait
     * in the queue and run only once Looper.loop starts after initialization. If initialization
     * throws, the loop never runs, and latch-based callers wait for their timeout.
     */
    @Volatile
    private var handler: Handler? = null  // null до инициализации GL-потока

    /**
     * After run finishes setup, this holds exactly one base layer.
     */
    private var layerStates = ArrayList<LayerState>()

    /**
     * Guarded by synchronized(strokes). processStroke fills it and flushStrokes draws and empties
     * it, both on the GL thread.
     */
    private var strokes = ArrayList<StrokeOperation>()

    private val strokeProcessorService = StrokeManager()

    /**
     * Reassigned on every drawStrokeOperation call from ShaderProgramCache.
     */
    private var shaderProgram: Int = 0

    // Переиспользуемые буферы вершин: переаллоцируются только при нехватке ёмкости

    private var positionsBuffer: FloatBuffer? = null

    private var texPosBuffer: FloatBuffer? = null

    private var texPosBufferGrain: FloatBuffer? = null

    /**
     * One float per vertex: the per-vertex intensity fed to the shader's alpha attribute.
     */
    private var alphasBuffer: FloatBuffer? = null

    // Текстуры штампа и зерна
    private val brushTex = IntArray(6)
    /**
     * Follows the last uploadBrushTextures call. When it is false, the grain depth uniform is 0,
     * so mix() leaves only the stamp alpha.
     */
    private var hasGrain: Boolean = false

    /// Сколько штрихов обработано фоновым потоком.
    val renderedStrokesCount = java.util.concurrent.atomic.AtomicInteger(0)

    /**
     * Waits once for up to 10 seconds; a wakeup just returns the current flag. Returns false when
     * initialization timed out or threw before the flag was set.
     */
    fun waitUntilReady(): Boolean {
        synchronized(readyLock) {
            if (!isReady) readyLock.wait(10_000)
            if (!isReady) TimberLogger.logWarning(TAG, "waitUntilReady TIMEOUT — GL thread не инициализировался за 10 секунд")
            return isReady
        }
    }

    /**
     * Set by processStroke on an exception or an OutOfMemoryError and never cleared here, so a
     * single failed stroke marks the whole render.
     */
    @Volatile
    private var renderFailed = false
    val isRenderFailed get() = renderFailed

    /**
     * The order matters here. Looper.prepare must precede the Handler, a surface must be current
     * before any GL call, isReady is set only after the brush texture names exist, and Looper.loop
     * then blocks until shutdown quits the looper.
     */
    override fun run() {
        try {
            TimberLogger.logDebug(TAG, "run() START thread=${Thread.currentThread().name}")
            Looper.prepare()
            // Handler создаём на GL-потоке — он принадлежит этому потоку.
            handler = RenderHandler(this, Looper.myLooper()!!)

            // Инициализация EGL
            TimberLogger.logDebug(TAG, "run() EGL init...")
            eglCore = EglCore(null, 3)
            TimberLogger.logDebug(TAG, "run() EGL ok, imageOnlyMode=$imageOnlyMode")

            if (!imageOnlyMode) {
                TimberLogger.logDebug(TAG, "run() creating VideoEncoderCore ${encoderWidth}x${encoderHeight} (canvas ${width}x${height})...")
                // The encoder is sized by encoderWidth and encoderHeight, not by the canvas. Its
                // input surface becomes the EGL window below, so swapBuffers on that surface hands
                // frames to the encoder.
                videoEncoderCore = VideoEncoderCore(
                    encoderWidth,
                    encoderHeight,
                    4_000_000,
                    outputFile!!
                )
                TimberLogger.logDebug(TAG, "run() VideoEncoderCore created, creating WindowSurface...")
                encoderSurface = SurfaceRenderTarget(eglCore!!, videoEncoderCore!!.inputSurface, true)
                // Must be current before TextureManager creates its framebuffers, because GL
                // objects belong to the current context.
                encoderSurface!!.makeCurrent()
            } else {
                // In image-only mode, an offscreen surface of canvas size exists only to give the
                // context a current drawable.
                encoderSurface = EncoderSurface(eglCore!!).also { it.createOffscreenSurface(width, height) }
                encoderSurface!!.makeCurrent()
            }
            TimberLogger.logDebug(TAG, "run() encoder/surface ready, init GL...")

            // Инициализация GL и текстур
            GLES20.glClearColor(1f, 1f, 1f, 1f)
            textureManager = TextureManager(1)

            textureManager.initializeGLMinimal(this.width, this.height, Handler(Looper.myLooper()!!))
            ShaderProgramCache.clearThreadPrograms()

            // Заливаем FBO белым на весь холст
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureManager.currentServFBO)
            GLES20.glViewport(0, 0, this.width, this.height)
            GLES20.glClearColor(1f, 1f, 1f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

            // currentFBO is cleared the same way, then binding 0 leaves the default surface bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureManager.currentFBO)
            GLES20.glClearColor(1f, 1f, 1f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

            val baseLayer = LayerState(0, 0, true, true, 1f, null, STR_BASE_LAYER)

            layerStates.clear()
            layerStates.add(baseLayer)
            // Creates names for all slots of brushTex; uploadBrushTextures later fills slots 0 and
            // 1.
            GLES20.glGenTextures(brushTex.size, brushTex, 0)

            // MovieEncoderThread — отдельный поток для записи в MP4
            if (!imageOnlyMode) {
                // Built only after GL setup, wrapping the core created above; encodeFrame signals
                // it once per frame.
                videoEncoder = MovieEncoderThread(videoEncoderCore)
            }

            TimberLogger.logDebug(TAG, STR_INITIALIZED)
            // notify runs under the same lock that waitUntilReady waits on, so the waiting caller
            // wakes with isReady already true.
            synchronized(readyLock) { isReady = true; readyLock.notify() }
            Looper.loop() // для приема сигналов и тому подобное
        } catch (e: Exception) {
            // Any failure in setup or in the loop ends up here. If it happens before the ready
            // flag is set, waitUntilReady returns false after its timeout.
            TimberLogger.logException("$STR_ERROR_IN_THREAD${e.message}", e)
        } finally {
            // освобождение EGL ресурсов при выходе из run()
            try {
                // Runs whenever run ends, after the looper quits or after a setup failure.
                eglCore?.release()
            } catch (e: Exception) {
                TimberLogger.logInfo(TAG, "$STR_ERROR_RELEASE_EGL${e.message}")
            }
        }
    }

    /**
     * Returns false at once when the handler does not exist yet. Otherwise it waits up to 10
     * seconds; on timeout it returns whatever result holds, which is false unless the GL thread
     * has finished.
     */
    fun loadBackgroundBitmap(bitmap: Bitmap): Boolean {
        val latch = CountDownLatch(1)
        val result = Ref.BooleanRef()
        handler?.post { loadBackgroundBitmapInternal(bitmap, result, latch) } ?: return false
        latch.await(10, TimeUnit.SECONDS)
        return result.element
    }

    /**
     * Runs on the GL thread. It uploads the bitmap into a temporary texture in 64-row stripes,
     * flipped vertically with red and blue swapped, draws it into currentServFBOSum, and then
     * deletes the texture.
     */
    private fun loadBackgroundBitmapInternal(bitmap: Bitmap, result: Ref.BooleanRef, latch: CountDownLatch) {
        try {
            val W = bitmap.width
            val H = bitmap.height

            // Создаём временную текстуру RGBA
            val tempTex = IntArray(1)
            GLES20.glGenTextures(1, tempTex, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tempTex[0])
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)

            // Выделяем текстуровое хранилище RGBA
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, W, H, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )

            // Загрузка полосами по STRIPE_ROWS строк
            val pixels = IntArray(W * STRIPE_ROWS)
            val buf = ByteBuffer.allocateDirect(W * STRIPE_ROWS * 4).order(ByteOrder.nativeOrder())
            val bbRGBA = buf.asIntBuffer()

            var y = 0
            while (y < H) {
                val rows = minOf(STRIPE_ROWS, H - y)
                // Bitmap rows count from the top and GL rows from the bottom. With H=100, the
                // first stripe (y=0, rows=64) lands at GL rows 36..99, and the second (y=64,
                // rows=36) lands at GL rows 0..35.
                val flippedY = H - y - rows  // GL Y-инверсия

                bitmap.getPixels(pixels, 0, W, 0, y, W, rows)

                bbRGBA.clear()
                // Flip строк + ARGB→RGBA при загрузке в GPU буфер
                for (row in rows - 1 downTo 0) {
                    val rowOffset = row * W
                    for (col in 0 until W) {
                        val pixel = pixels[rowOffset + col]
                        // Swaps bytes 0 and 2 of the ARGB int, so 0xFF112233 becomes 0xFF332211.
                        // On a little-endian device the native-order int then lies in memory as R,
                        // G, B, A, which is what GL_RGBA with GL_UNSIGNED_BYTE expects.
                        val swapped = (pixel and 0xFF00FF00.toInt()) or
                                      ((pixel shr 16) and 0xFF) or
                                      ((pixel and 0xFF) shl 16)
                        bbRGBA.put(swapped)
                    }
                }
                // Puts through the int view do not move buf's own position. Resetting it keeps the
                // upload reading from byte 0.
                buf.position(0)
                GLES20.glTexSubImage2D(
                    GLES20.GL_TEXTURE_2D, 0, 0, flippedY, W, rows,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf
                )
                y += rows
            }

            // Рисуем текстуру на холст
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureManager.currentServFBOSum)
            GLES20.glViewport(0, 0, width, height)
            GlLayerMerger.drawTexture(tempTex[0])

            // Освобождаем временную текстуру
            GLES20.glDeleteTextures(1, tempTex, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            // Set only after the draw and cleanup succeed, so any exception leaves the caller's
            // result false.
            result.element = true

            TimberLogger.logDebug(TAG, "Background bitmap loaded ${bitmap.width}x${bitmap.height}")
        } catch (e: Exception) {
            TimberLogger.logException("loadBackgroundBitmap error: ${e.message}", e)
        } catch (e: OutOfMemoryError) {
            TimberLogger.logWarning(TAG, "loadBackgroundBitmap OOM: ${e.message}")
        } finally {
            // Counting down in finally means a failure releases the waiting caller at once instead
            // of after the 10-second timeout.
            latch.countDown()
        }
    }

    // ========================================================================
    // Захват содержимого FBO в PNG-файл
    // ========================================================================
    fun captureToFile(outputPath: String): Boolean {
        val latch = CountDownLatch(1)
        val result = Ref.BooleanRef()
        handler?.post { captureToFileInternal(outputPath, result, latch) } ?: return false
        latch.await(10, TimeUnit.SECONDS)
        return result.element
    }

    /**
     * Reads currentServFBOSum bottom-up in stripes, converts each RGBA pixel to an ARGB int,
     * writes the rows flipped into a bitmap, and saves it as PNG.
     */
    private fun captureToFileInternal(outputPath: String, result: Ref.BooleanRef, latch: CountDownLatch) {
        try {
            val canvasFBO = textureManager.currentServFBOSum
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, canvasFBO)
            GLES20.glViewport(0, 0, width, height)

            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                it.setPremultiplied(false) // ← ВАЖНО
            }

            // One stripe of RGBA bytes; rowInt views it as ints so that each pixel is read in one
            // get.
            val rowBuf = ByteBuffer.allocateDirect(width * STRIPE_ROWS * 4)
                .order(ByteOrder.nativeOrder())
            val rowInt = rowBuf.asIntBuffer()
            val rowPixels = IntArray(width)

            var gy = 0
            while (gy < height) {
                val rows = minOf(STRIPE_ROWS, height - gy)
                rowBuf.position(0)
                // Reads rows gy..gy+rows-1 counted from the bottom of the framebuffer, always into
                // the start of the buffer.
                GLES20.glReadPixels(0, gy, width, rows, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rowBuf)

                for (r in 0 until rows) {
                    rowInt.position(width * r)
                    rowInt.get(rowPixels)
                    for (i in 0 until width) {
                        val px = rowPixels[i]
                        // This is the reverse of the swap in loadBackgroundBitmapInternal: bytes 0
                        // and 2 trade places, so the int read as 0xFF332211 becomes ARGB
                        // 0xFF112233.
                        val r2 = (px ushr 16) and 0xFF
                        val b2 = (px and 0xFF)
                        val g2 = (px and 0xFF00FF00.toInt())
                        rowPixels[i] = g2 or r2 or (b2 shl 16)
                    }
                    // ФЛИП: GL y=0 = низ, Bitmap y=0 = верх
                    bmp.setPixels(rowPixels, 0, width, 0, height - 1 - (gy + r), width, 1)
                }
                gy += rows
            }

            // PNG is lossless, so the quality argument of 100 does not change the output.
            FileOutputStream(outputPath).use { out ->
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            bmp.recycle()

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            result.element = true
        } catch (e: Exception) {
            TimberLogger.logException("captureToFile error: ${e.message}", e)
        } catch (e: OutOfMemoryError) {
            TimberLogger.logWarning(TAG, "captureToFile OOM: ${e.message}")
        } finally {
            latch.countDown()
        }
    }



    /**
     * Asynchronous: the event is queued for processStroke on the GL thread. If the handler does
     * not exist yet, the event is dropped with a warning, and renderedStrokesCount does not move.
     */
    fun renderStroke(touchEvent: StrokeEvent) {
        val h = handler ?: run {
            TimberLogger.logWarning(TAG, STR_HANDLER_NOT_READY_RENDER)
            return
        }
        h.sendMessage(h.obtainMessage(MSG_RENDER_STROKE, touchEvent))
    }

    /**
     * Expects the GL thread and a target framebuffer already bound by flushStrokes. It sets up
     * blending, the shader, uniforms and textures, fills the vertex buffers from
     * operation.vertices, and draws one triangle strip.
     */
    fun drawStrokeOperation(operation: CanvasDrawingOperation) {
        try {

            GLES20.glEnable(GLES20.GL_BLEND)
            // With equation MAX and factors ONE, ONE, each channel keeps the larger of the
            // destination and the new fragment. Overlapping dabs of one stroke therefore do not
            // build up alpha past the strongest dab. Both exit paths restore FUNC_ADD.
            GLES20.glBlendEquation(GL_MAX)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE)
            TimberLogger.logDebug(TAG, "blend: GL_BLEND enabled, GL_MAX eq, err=${GLES20.glGetError()}")
            val vertexShaderCode = "precision highp float;\n" +
                "\n" +
                "\n" +
                "attribute vec4 vPosition;  \n" +
                "attribute vec2 vTexCoord;\n" +
                "attribute vec2 vTexGCoords;\n" +
                "attribute float alpha;\n" +
                "varying vec2 varTexcoord;\n" +
                "varying vec2 vargCoords;\n" +
                "varying float varIntensity;\n" +
                "\n" +
                "void main () \n" +
                "{\n" +
                "    gl_Position = vPosition;\n" +
                "    varTexcoord = vTexCoord.xy;\n" +
                "    vargCoords = vTexGCoords.xy;\n" +
                "    varIntensity = alpha;\n" +
                "}"

            // The stamp's red channel is the brush alpha. Grain red is shifted by brightness,
            // stretched by contrast around 0.5, combined by blend mode, then mixed in by depth and
            // scaled by vertex alpha. Example: brush 0.8, grain 0.5, brightness 0 and contrast 0
            // give 0.5; MULTIPLY gives 0.4; depth 0.5 gives 0.6; vertex alpha 1 gives a final
            // alpha of 0.6.
            val fragmentShaderCode = "precision highp float;\n" +
                "\n" +
                "varying float varIntensity;\n" +
                "uniform float redC;\n" +
                "uniform float greenC;\n" +
                "uniform float blueC;\n" +
                "varying vec2 varTexcoord;\n" +
                "varying vec2 vargCoords;\n" +
                "\n" +
                "uniform sampler2D sTexture;\n" +
                "uniform sampler2D gTexture;\n" +
                "uniform float u_grainDepth ;\n" +
                "uniform float u_brightness;\n" +
                "uniform float u_contrast;\n" +
                "uniform int u_blendMode;\n" +
                "uniform sampler2D uRegionMask;\n" +
                "uniform float uUseRegionMask;\n" +
                "uniform vec2 uRegionSize;\n" +
                "\n" +
                "vec3 applyBlendMode(vec3 base, vec3 blend, int mode) {\n" +
                "    if (mode == 0) { // MULTIPLY\n" +
                "        return base * blend;\n" +
                "    } else if (mode == 1) { // OVERLAY\n" +
                "        return vec3(\n" +
                "            base.r < 0.5 ? (2.0 * base.r * blend.r) : (1.0 - 2.0 * (1.0 - base.r) * (1.0 - blend.r)),\n" +
                "            base.g < 0.5 ? (2.0 * base.g * blend.g) : (1.0 - 2.0 * (1.0 - base.g) * (1.0 - blend.g)),\n" +
                "            base.b < 0.5 ? (2.0 * base.b * blend.b) : (1.0 - 2.0 * (1.0 - base.b) * (1.0 - blend.b))\n" +
                "        );\n" +
                "    } else if (mode == 2) { // SOFT_LIGHT\n" +
                "        return base * ((1.0 - blend) * base + (2.0 * blend));\n" +
                "    } else if (mode == 3) { // HARD_LIGHT\n" +
                "        return vec3(\n" +
                "            blend.r < 0.5 ? (2.0 * base.r * blend.r) : (1.0 - 2.0 * (1.0 - base.r) * (1.0 - blend.r)),\n" +
                "            blend.g < 0.5 ? (2.0 * base.g * blend.g) : (1.0 - 2.0 * (1.0 - base.g) * (1.0 - blend.g)),\n" +
                "            blend.b < 0.5 ? (2.0 * base.b * blend.b) : (1.0 - 2.0 * (1.0 - base.b) * (1.0 - blend.b))\n" +
                "        );\n" +
                "    } else if (mode == 4) { // DARKEN\n" +
                "        return min(base, blend);\n" +
                "    } else if (mode == 5) { // LIGHTEN\n" +
                "        return max(base, blend);\n" +
                "    } else if (mode == 6) { // HARD_MIX\n" +
                "        return vec3(\n" +
                "            (base.r + blend.r) > 1.0 ? 1.0 : 0.0,\n" +
                "            (base.g + blend.g) > 1.0 ? 1.0 : 0.0,\n" +
                "            (base.b + blend.b) > 1.0 ? 1.0 : 0.0\n" +
                "        );\n" +
                "    } else if (mode == 7) { // DIFFERENCE\n" +
                "        return abs(base - blend);\n" +
                "    } else if (mode == 8) { // SUBTRACT\n" +
                "        return max(base - blend, 0.0);\n" +
                "    } else if (mode == 9) { // DIVIDE (+0.001 против деления на ноль, как в iOS)\n" +
                "        return base / (blend + 0.001);\n" +
                "    }\n" +
                "    return blend; // NORMAL (по умолчанию)\n" +
                "}\n" +
                "\n" +
                "float adjustBrightnessContrast(float sourceAlpha, float brightness, float contrast) {\n" +
                "    float brightAlpha = clamp(sourceAlpha + brightness, 0.0, 1.0);\n" +
                "    float midpoint = 0.5;\n" +
                "    float contrastFactor = contrast + 1.0;\n" +
                "    float adjustedAlpha = (brightAlpha - midpoint) * contrastFactor + midpoint;\n" +
                "    return clamp(adjustedAlpha, 0.0, 1.0);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 diffuseColor = texture2D(sTexture, varTexcoord);\n" +
                "    float brushAlpha = diffuseColor.r;\n" +
                "    // Зерно семплируем до раннего выхода (как в iOS): в дивергентной ветке производные для mip не определены\n" +
                "    vec4 grainColor = texture2D(gTexture, vargCoords);\n" +
                "    if (brushAlpha == 0.0) {\n" +
                "        gl_FragColor = vec4(redC, greenC, blueC, 0.0);\n" +
                "        return;\n" +
                "    }\n" +
                "    float grainAlpha = grainColor.r;\n" +
                "    float adjustedGrainAlpha = adjustBrightnessContrast(grainAlpha, u_brightness, u_contrast);\n" +
                "    vec3 blendedAlpha = applyBlendMode(vec3(brushAlpha), vec3(adjustedGrainAlpha), u_blendMode);\n" +
                "    float depthFactor = clamp(u_grainDepth, 0.0, 1.0);\n" +
                "    float baseAlpha = brushAlpha;\n" +
                "    float grainInfluence = blendedAlpha.r;\n" +
                "    float finalAlpha = mix(baseAlpha, grainInfluence, depthFactor) * varIntensity;\n" +
                "    // Раскраска: мазок только внутри области, где начался\n" +
                "    if (uUseRegionMask > 0.5) finalAlpha *= texture2D(uRegionMask, gl_FragCoord.xy / uRegionSize).a;\n" +
                "    gl_FragColor = vec4(redC, greenC, blueC, finalAlpha);\n" +
                "}\n"

            // Looked up on every call; the handles below are queried again each time as well.
            shaderProgram = ShaderProgramCache.loadProgram(vertexShaderCode, fragmentShaderCode)
            GLES20.glUseProgram(shaderProgram)

            // Атрибуты шейдера
            val posH = GLES20.glGetAttribLocation(shaderProgram, "vPosition")
            val texH = GLES20.glGetAttribLocation(shaderProgram, "vTexCoord")
            val texGH = GLES20.glGetAttribLocation(shaderProgram, "vTexGCoords")
            val intenH = GLES20.glGetAttribLocation(shaderProgram, "alpha")

            // Uniform-переменные (текстуры и цвета)
            val sH = GLES20.glGetUniformLocation(shaderProgram, "sTexture")
            val gH = GLES20.glGetUniformLocation(shaderProgram, "gTexture")
            val redH = GLES20.glGetUniformLocation(shaderProgram, "redC")
            val greenH = GLES20.glGetUniformLocation(shaderProgram, "greenC")
            val blueH = GLES20.glGetUniformLocation(shaderProgram, "blueC")
            val grainDepthH = GLES20.glGetUniformLocation(shaderProgram, "u_grainDepth")
            val brightnessH = GLES20.glGetUniformLocation(shaderProgram, "u_brightness")
            val contrastH = GLES20.glGetUniformLocation(shaderProgram, "u_contrast")
            val blendModeH = GLES20.glGetUniformLocation(shaderProgram, "u_blendMode")

            // Передаём настройки зерна в шейдер
            val grain = operation.brushSettings.grainControl
            // A depth of 0 makes mix() return the stamp alpha unchanged, so a stroke without grain
            // ignores whatever the grain sampler reads.
            GLES20.glUniform1f(grainDepthH, if (hasGrain) grain.depth else 0f)
            GLES20.glUniform1f(brightnessH, grain.brightness)
            GLES20.glUniform1f(contrastH, grain.contrast)
            // The shader branches on 0..9; any other value takes the NORMAL path and returns the
            // grain value.
            GLES20.glUniform1i(blendModeH, grain.blendMode.value)

            // 6. Активация буферов вершин
            GLES20.glEnableVertexAttribArray(posH)
            GLES20.glEnableVertexAttribArray(texH)
            GLES20.glEnableVertexAttribArray(texGH)
            GLES20.glEnableVertexAttribArray(intenH)

            // 7. Привязка штампа к текстурному юниту 3
            GLES20.glActiveTexture(GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, brushTex[TYPE_STUMP])
            GLES20.glUniform1i(sH, 3)

            // 8. Привязка зерна к текстурному юниту 4 (только если есть зерно)
            if (hasGrain) {
                GLES20.glActiveTexture(GL_TEXTURE4)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, brushTex[TYPE_GRAIN])
                GLES20.glUniform1i(gH, 4)
            }

            // Цвет штриха — uniform-переменные
            val r = operation.vertices[2] / 255f
            val g = operation.vertices[3] / 255f
            val b = operation.vertices[4] / 255f

            GLES20.glUniform1f(redH, r)
            GLES20.glUniform1f(greenH, g)
            GLES20.glUniform1f(blueH, b)

            // 10 float на вершину: позиция, цвет, альфа, координаты штампа и зерна
            val pointCount = operation.vertices.size / 10
            val alignedCount = pointCount
            TimberLogger.logDebug("paintFittedPoints vertexes:", "${operation.vertices.size} pointCount:$pointCount alignedCount:$alignedCount")


            // Position and both coordinate buffers take 4 floats per vertex; the alpha buffer
            // takes 1.
            positionsBuffer = positionsBuffer.ensureFloatBufferCapacity(alignedCount * 4)
            texPosBuffer = texPosBuffer.ensureFloatBufferCapacity(alignedCount * 4)
            texPosBufferGrain = texPosBufferGrain.ensureFloatBufferCapacity(alignedCount * 4)
            alphasBuffer = alphasBuffer.ensureFloatBufferCapacity(pointCount)


            for (i in 0..pointCount - 1) {
                val baseIdx = i * 10

                // Positions are padded to vec4 (z=0, w=1), so the shader writes them straight to
                // gl_Position as clip-space coordinates.
                positionsBuffer?.put(floatArrayOf(
                    operation.vertices[baseIdx],
                    operation.vertices[baseIdx + 1],
                    0.0f,
                    1.0f))
                alphasBuffer?.put(operation.vertices[baseIdx + 5])
                // Texture coordinates are padded to 4 floats to share the 16-byte stride; the
                // shader reads only xy.
                texPosBuffer?.put(floatArrayOf(operation.vertices[baseIdx + 6],
                    operation.vertices[baseIdx + 7], 0.0f, 0.0f))
                texPosBufferGrain?.put(floatArrayOf(operation.vertices[baseIdx + 8],
                    operation.vertices[baseIdx + 9],
                    0.0f, 0.0f
                ))
            }


            // The puts advanced each buffer; rewinding makes glVertexAttribPointer start at vertex
            // 0.
            positionsBuffer?.position(0)
            alphasBuffer?.position(0)
            texPosBuffer?.position(0)
            texPosBufferGrain?.position(0)


            GLES20.glVertexAttribPointer(posH, 4, GLES20.GL_FLOAT, false, 16, positionsBuffer)
            GLES20.glVertexAttribPointer(texH, 4, GLES20.GL_FLOAT, true, 16, texPosBuffer)
            GLES20.glVertexAttribPointer(texGH, 4, GLES20.GL_FLOAT, true, 16, texPosBufferGrain)
            GLES20.glVertexAttribPointer(intenH, 1, GLES20.GL_FLOAT, true, 4, alphasBuffer)


            // 12. Отрисовка штриха
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, pointCount)

            // Очищаем переиспользуемые буферы после отрисовки
            positionsBuffer?.clear()
            texPosBuffer?.clear()
            texPosBufferGrain?.clear()
            alphasBuffer?.clear()

            // Восстанавливаем GL_FUNC_ADD
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
        } catch (e: Exception) {
            // The same reset runs on failure, so the next operation neither inherits the MAX
            // equation nor half-filled buffers.
            TimberLogger.logException("$STR_ERROR_RENDER_STROKE_INTERNAL${e.message}", e)
            positionsBuffer?.clear()
            texPosBuffer?.clear()
            texPosBufferGrain?.clear()
            alphasBuffer?.clear()
            GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
        }
    }

    /**
     * Runs on the GL thread through RenderHandler. Textures are re-uploaded only when the stroke
     * has a stamp image; otherwise the previous stroke's textures and hasGrain stay in use.
     */
    fun processStroke(stroke: StrokeEvent) {
        try {
            val viewport = PointF(width.toFloat(), height.toFloat())

            // Используем реальные размеры текстур зерна (или 256x256 по умолчанию)
            val stumpSize = PointF(stroke.brushSettings.grainImage?.width?.toFloat() ?: 256f, stroke.brushSettings.grainImage?.height?.toFloat() ?: 256f)

            // Загружаем текстуры штампа и зерна
            val stampBmp = stroke.brushSettings.stampImage
            val grainBmp = stroke.brushSettings.grainImage
            if (stampBmp != null) {
                uploadBrushTextures(stampBmp, grainBmp)
            }


            // Only results that are CanvasDrawingOperation are queued; other operation types are
            // skipped.
            val operations = StrokeManager.buildVertexes(viewport, stumpSize, stroke)

            TimberLogger.logDebug(TAG, "stroke ${stroke.stroke_id}: ${operations.size} ops, ${stroke.finalizedPoints.size} pts")

            for (op in operations) {
                if (op is CanvasDrawingOperation) {
                    val strokeOperation = StrokeOperation(op, true)
                    synchronized(strokes) {
                        strokes.add(strokeOperation)
                    }
                }
            }


            // The queue is flushed once per stroke, so in video mode each stroke yields exactly
            // one encoded frame.
            flushStrokes()
            renderedStrokesCount.incrementAndGet()
        } catch (e: Exception) {
            TimberLogger.logException("$STR_ERROR_RENDER_STROKE${e.message}", e)
            renderFailed = true
            renderedStrokesCount.incrementAndGet()
        } catch (e: OutOfMemoryError) {
            TimberLogger.logInfo(TAG, "renderStroke OOM: ${e.message}")
            renderFailed = true
            renderedStrokesCount.incrementAndGet()
        }
    }

    /**
     * Draws every queued operation into currentServFBO and merges currentServTex into
     * currentServTexSum inside currentFBOSumTmp. It then copies currentTexSumTmp into
     * currentServFBOSum, encodes a frame and empties the queue. With an empty queue it still
     * merges, copies and encodes.
     */
    fun flushStrokes() {
        synchronized(strokes) {
            // Рисуем штрихи в FBO наложений
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureManager.currentServFBO)
            GLES20.glViewport(0, 0, width, height)
            GlLayerMerger.drawBlendQuad()
            var totalVertices = 0
            for (operation in strokes)
            {

                totalVertices += operation.operation.vertices.size / 10
                drawStrokeOperation(operation.operation)

            }

            TimberLogger.logDebug(TAG, "renderStrokes: ${strokes.size} ops, ${totalVertices} verts")

            // Переключаем фреймбуфер на FBO текущего слоя
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureManager.currentFBOSumTmp)
            GlLayerMerger.drawBlendQuad()
            // Теперь двигаем текстуру наложений в текущий слой


            if (strokes.firstOrNull()?.operation?.toolType == ToolType.ERASE)
            {
                GlLayerMerger.mergeEraser(
                    textureManager.currentServTexSum,
                    textureManager.currentServTex, Matrix()
                )
            }
            else
            {
                GlLayerMerger.mergeTextures(textureManager.currentServTexSum, textureManager.currentServTex)
            }

            // Переносим результат в итоговый FBO холста
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, textureManager.currentServFBOSum)
            GlLayerMerger.drawBlendQuad()
            GlLayerMerger.drawTexture(textureManager.currentTexSumTmp)

            // In image-only mode the canvas stays in currentServFBOSum for captureToFile.
            if (!imageOnlyMode) {
                encodeFrame()
            }

            // Clearing happens after encoding, inside the lock, so the next processStroke starts
            // with an empty queue.
            strokes.clear()
        } // strokes synchronized
    }

    /**
     * Returns silently when there is no encoder or it has stopped. Otherwise it switches to the
     * encoder surface, draws currentServTexSum at encoder size, stamps the frame and swaps to
     * submit it. Frame times come from System.nanoTime, so the video's pacing follows how fast
     * strokes are processed.
     */
    fun encodeFrame() {
        try {
            val enc = videoEncoder ?: return
            if (!enc.isRunning) return
            // шлёт сигнал в видео-отдельный поток, записать текущий GL-кадр
            enc.signalFrameAvailable()
            encoderSurface!!.makeCurrent()
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glViewport(0, 0, encoderWidth, encoderHeight)
            GlLayerMerger.drawTextureOnBackground(textureManager.currentServTexSum, Matrix())
            val timeNs = System.nanoTime()
            try {
                // A failure to set the timestamp is swallowed so that the frame is still
                // submitted.
                encoderSurface!!.setPresentationTime(timeNs)
            } catch (e: Throwable) {
                // ошибка установки времени кадра не прерывает запись
            }
            encoderSurface!!.swapBuffers()
        } catch (e: Exception) {
            TimberLogger.logException("$STR_ERROR_WRITE_VIDEO${e.message}", e)
        }
    }


    /**
     * Posts an empty task and returns without waiting for it to run.
     */
    fun syncHandler()
    {
        handler?.post { }
    }

    /**
     * The shutdown message is queued before quitSafely, which still delivers messages already due,
     * so handleShutdown runs before the loop exits. Does nothing if the handler was never created.
     */
    fun shutdown() {
        val h = handler ?: return
        h.sendMessage(h.obtainMessage(MSG_SHUTDOWN))
        h.looper.quitSafely()
    }

    /**
     * Финализация видео на GL-потоке; latch отпускается по завершении.
     */
    fun finalizeInternal(latch: CountDownLatch?) {
        // Submits 20 more copies of the last frame, 50 ms apart, then pauses 200 ms and asks the
        // encoder thread to stop. It polls up to 100 times at 50 ms, about 5 seconds. When the
        // encoder thread is not running but a core exists, the core is drained with end of stream.
        try {
            TimberLogger.logDebug(TAG, "finalizeInternal вызван в потоке: ${Thread.currentThread().name}")
            TimberLogger.logDebug(TAG, STR_FINALIZING_VIDEO)
            isStopping = true

            if (videoEncoder?.isRunning == true) {
                repeat(20) {
                    TimberLogger.logDebug(TAG, "Рендерим последний кадр 500 разб ${it}")
                    encodeFrame()
                    Thread.sleep(50L)
                }
            }

            Thread.sleep(200)
            if (videoEncoder?.isRunning == true) {
                TimberLogger.logDebug(TAG, STR_STOPPING_ENCODER)
                videoEncoder!!.stopEncoding()

                var videoEncoderAttempts = 0
                while (videoEncoder!!.isRunning && videoEncoderAttempts < 100) {
                    // ждём остановки энкодера
                    Thread.sleep(50)
                    videoEncoderAttempts++
                }
                TimberLogger.logDebug(TAG, "$STR_ENCODER_STOPPED$videoEncoderAttempts, file size=${outputFile?.length()}")
            }  else if (videoEncoderCore != null) {
                TimberLogger.logDebug(TAG, STR_STOPPING_ENCODER_CORE)
                videoEncoderCore!!.drainEncoder(true)
            }
        } catch (e: Exception) {
            TimberLogger.logException("$STR_ERROR_FINALIZE${e.message}", e)
        } finally {
            // Released in finally so that releaseResources stops waiting even when finalization
            // throws.
            latch?.countDown()
        }
    }

    /**
     * Отправляет MSG_FINALIZE в GL-поток и ждёт завершения;
     * если handler уже нет, освобождает ресурсы напрямую.
     */
    fun releaseResources() {
        System.identityHashCode(this)

        // Logs the full calling stack at debug level on each call.
        val stack = Thread.currentThread().stackTrace
        for (element in stack) {
            TimberLogger.logDebug(TAG, element.toString())
        }
        
        // Если handler thread уже завершил свою работу, освобождаем ресурсы напрямую
        val looper = handler ?: run {
            TimberLogger.logInfo(TAG, STR_FINALIZE_HANDLER_ENDED)
            try {
                // Освобождаем ресурсы напрямую
                videoEncoderCore?.releaseEncoder()
                encoderSurface?.release()
                eglCore?.release()
            } catch (e: Exception) {
                TimberLogger.logInfo(TAG, "Ошибка при освобождении ресурсов в finalize(): ${e.message}")
            }
            return
        }
        
        try {
            // The finalize message carries the latch in obj; finalizeInternal counts it down when
            // finished.
            val latch = CountDownLatch(1)
            val currentMsg = looper.obtainMessage(MSG_FINALIZE)
            currentMsg.obj = latch
            // sendMessage returns false once the looper has quit, in which case nothing is waited
            // for.
            if (!looper.sendMessage(currentMsg)) {
                TimberLogger.logInfo(TAG, STR_FINALIZE_LOOPER_ENDED)
                return
            }
            
            // Ждём завершения финализации
            if (!latch.await(300, TimeUnit.SECONDS)) {
                TimberLogger.logInfo(TAG, STR_FINALIZE_TIMEOUT)
            }
        } catch (e: Exception) {
            TimberLogger.logInfo(TAG, "${STR_FINALIZE_ERROR_MESSAGE}${e.message}")
        }
    }

    /**
     * Загружает битмапы штампа и зерна в текстуры brushTex.
     */
    fun uploadBrushTextures(stumpBitmap: Bitmap, grainBitmap: Bitmap?) {
        // Must run on the GL thread after run has generated brushTex. Each call reloads the stamp
        // and sets hasGrain from whether a grain bitmap was passed; a missing grain leaves slot 1
        // unchanged.
        stumpBitmap.setHasAlpha(true)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, brushTex[TYPE_STUMP])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, stumpBitmap, 0)
        hasGrain = grainBitmap != null
        if (grainBitmap != null) {
            grainBitmap.setHasAlpha(true)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, brushTex[TYPE_GRAIN])
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, grainBitmap, 0)
        }
    }

    /**
     * Обработчик MSG_SHUTDOWN, вызывается GL-потоком.
     */
    fun handleShutdown() {
        // Releases in the order surface, encoder, EGL core. It only warns, without stopping, if
        // the encoder is still recording.
        try {
            if (videoEncoder?.isRunning == true) {
                TimberLogger.logInfo(TAG, STR_WARNING_ENCODER_STILL_RECORDING)
            }

            encoderSurface?.release()
            videoEncoderCore?.releaseEncoder()
            eglCore?.release()

            TimberLogger.logDebug(TAG, STR_THREAD_COMPLETED)
        } catch (e: Exception) {
            TimberLogger.logException("$STR_ERROR_SHUTDOWN${e.message}", e)
        }
    }


    /** Runs the stroke, finalize and shutdown messages of this thread on its GL looper. */
    private class RenderHandler(thread: HeadlessRenderThread, looper: Looper) : Handler(looper) {
        /**
         * A weak reference, so a queued message alone does not keep the thread object reachable.
         */
        private val weakThread = WeakReference(thread)

        override fun handleMessage(msg: Message) {
            // If the thread object is already gone, the message is dropped.
            val thread = weakThread.get() ?: return
            // Codes without a branch, such as MSG_RENDER_BLANK_FRAMES, are ignored.
            when (msg.what) {
                MSG_RENDER_STROKE -> thread.processStroke(msg.obj as StrokeEvent)
                MSG_FINALIZE -> thread.finalizeInternal(msg.obj as CountDownLatch?)
                MSG_SHUTDOWN -> thread.handleShutdown()
            }
        }
    }
}

// Возвращает буфер не меньше requiredFloats: переиспользует существующий
// или выделяет новый с запасом в полтора раза (минимум 1024 float).
private fun FloatBuffer?.ensureFloatBufferCapacity(requiredFloats: Int): FloatBuffer {
    // For example, 4000 required floats with no buffer allocate 6000 floats (24000 bytes); 100
    // required floats allocate the 1024 minimum. A reused buffer is cleared first, so writes start
    // at position 0.
    val reuseStart = this
    return if (reuseStart != null && reuseStart.capacity() >= requiredFloats) {
        reuseStart.clear()
        reuseStart
    } else {
        val byteBuffer = ByteBuffer.allocateDirect(max(requiredFloats + requiredFloats / 2, 1024) * 4)
            .order(ByteOrder.nativeOrder())
        byteBuffer.asFloatBuffer()
    }
}

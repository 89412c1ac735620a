/*
 * Runs a TensorFlow Lite image-to-image model on a bitmap and turns its float output back into a
 * coloured bitmap. initialize queues model loading on the helper's single worker thread,
 * memory-mapping the model from a downloaded assets folder or from the bundled assets. The tensor
 * shape it reads sets the image size and the byte sizes of the input and output buffers.
 * classifyAsync then queues classify, which writes the bitmap's pixels into a shared input buffer
 * as three float planes, runs the interpreter, and maps each output float to a colour chosen by
 * which model file is loaded. close queues the interpreter's release after any pending work.
 */
package gartevo.sketchar.pictureedit

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.roundToInt

import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.base.L
import gartevo.sketchar.services.DownloadAssetsHelper
import gartevo.sketchar.services.StoreSpecificTask
import gartevo.sketchar.services.StoreSpecificTaskCompletionSource
import gartevo.sketchar.view.OnAssetsDownloadFinishedListener

import org.tensorflow.lite.Interpreter
import gartevo.sketchar.services.TaskCompleter

/**
 * The executor runs one task at a time in submission order, so initialize, classifyAsync and
 * close never run at the same time.
 */
class AiHelper(private val context: Context, private val modelFileName: String) {
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    internal var interpreter: Interpreter? = null
    private var modelInputSize = 0
    private var modelOutputSize = 0
    private var inputImageWidth = 0
    private var inputImageHeight = 0
    internal var inputChannels = 0

    /**
     * Set only inside the download listener's onFinish once the interpreter exists, and cleared by
     * close. classify refuses to run while it is false.
     */
    var isInitialized = false
        private set

    var lastInferenceTime: Long = 0

    fun initialize(): StoreSpecificTask<Void?>? {
        val storeSpecificTaskCompletionSource = StoreSpecificTaskCompletionSource<Void?>()
        this.executorService.execute(Runnable {
            try {
                // A second initialize after success skips reloading and completes at once. After
                // close the flag is false again, so the model is loaded anew.
                if (!this.isInitialized) {
                    val startTime = System.nanoTime()
                    this.initializeInterpreter()
                    val endTime = System.nanoTime()
                    // Nanoseconds divided by 1,000,000 give whole milliseconds, e.g. 25,400,000 ns
                    // logs as 25ms.
                    L.d(
                        "DigitClassifier",
                        "initialize time = " + (endTime - startTime) / 1000000 + "ms"
                    )
                }
                // The task completes when initializeInterpreter returns. The interpreter itself is
                // built in the listener's onFinish, so isInitialized shows whether that callback
                // has run yet.
                storeSpecificTaskCompletionSource.setResult(null)
            } catch (e: IOException) {
                storeSpecificTaskCompletionSource.setException(e)
            }
        })
        return storeSpecificTaskCompletionSource.getTask()
    }

    @Throws(IOException::class)
    private fun initializeInterpreter() {

        val fileList = Array(1) { modelFileName }
        val downloader=DownloadAssetsHelper(object : OnAssetsDownloadFinishedListener{
            override fun onDownloading(percent: Int) {

            }

            override fun onFinish(assetsPath: String?) {
                // Play builds with a downloaded assets folder map the file at that folder joined
                // with the model name. Every other case maps the same name from the bundled
                // assets.
                val model = if (BaseActivity.isPlayVersion && assetsPath!=null) loadModelFile(assetsPath+File.separator+fileList[0]) else loadModelFile(context.assets)
                val options = Interpreter.Options()
                // Lets the interpreter use four threads for inference.
                options.setNumThreads(4)

                L.d("DigitClassifier", "CPU Used after failure")
                this@AiHelper.interpreter=Interpreter(model, options)

                // Index 1 is taken as the channel count, index 2 as the width and index 3 as the
                // height; index 0 is not read.
                val inputShape = interpreter!!.getInputTensor(0).shape()
                this@AiHelper.inputChannels = inputShape[1]
                this@AiHelper.inputImageWidth = inputShape[2]
                this@AiHelper.inputImageHeight = inputShape[3]

                // sizes are always computed for three float channels
                this@AiHelper.modelInputSize = FLOAT_TYPE_SIZE*inputImageWidth*inputImageHeight*3

                // The brush model's output is two pixels wider and taller than its input. For
                // example, a 256×256 input gives 4*256*256*3 = 786,432 input bytes and 4*258*258*3
                // = 798,768 output bytes, while every other model uses the input size for both.
                this@AiHelper.modelOutputSize = if (modelFileName==MODEL_BRUSH) {
                    FLOAT_TYPE_SIZE * (inputImageWidth+2) * (inputImageHeight+2) * 3
                } else {
                    modelInputSize
                }

                isInitialized = true
                L.d(
                    "DigitClassifier",
                    "Initialized TFLite interpreter. input=${this@AiHelper.modelInputSize} output=${this@AiHelper.modelOutputSize}"
                )

            }
        })
    }

    @Throws(IOException::class)
    private fun loadModelFile(assetManager: AssetManager): ByteBuffer {

        val fileList = Array(1) { modelFileName }

        // openFd works only for assets stored uncompressed and otherwise fails with an
        // IOException. The offset and length locate the model inside the packaged file.
        val fileDescriptor = assetManager.openFd(fileList[0])
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        try {
            val fileChannel = inputStream.channel
            val startOffset = fileDescriptor.startOffset
            val declaredLength = fileDescriptor.declaredLength
            // A mapped buffer stays valid after its channel is closed, so closing the stream and
            // descriptor in finally does not invalidate the returned model.
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
        } finally {
            inputStream.close()
            fileDescriptor.close()
        }
    }

    @Throws(IOException::class)
    private fun loadModelFile(path: String): ByteBuffer{
        val modelFile=File(path)
        val inputStream=FileInputStream(modelFile)
        return inputStream.use {
            val fileChannel = it.channel
            // Maps the whole file from offset 0. use closes the stream, and the mapping stays
            // usable after that.
            fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, modelFile.length())
        }
    }

    /**
     * Returns a bitmap the size of the model's output plane, built from the first plane of floats
     * of the result. The result buffer must hold at least that many floats, or getFloat throws.
     */
    private fun classify(faceBitmap: Bitmap): Bitmap {
        // Calls that arrive before onFinish has run, or after close, fail here, and classifyAsync
        // hands the exception to its task.
        if (!this.isInitialized) {
            throw  IllegalStateException("TF Lite Interpreter is not initialized yet.")
        }
        var startTime: Long
        var endTime: Long
        startTime = System.nanoTime()

        // The returned buffer is ignored. The call fills the shared inputBuffer field, which the
        // interpreter reads below.
        this.convertBitmapToByteBuffer(faceBitmap)
        endTime = System.nanoTime()
        L.d("DigitClassifier", "Preprocessing time = " + (endTime - startTime) / 1000000 + "ms")

        // resultBuffer belongs to the companion object, so every instance shares it. Its size
        // is grown when a model with a larger output uses it.
        if (resultBuffer==null || resultBuffer!!.capacity() < modelOutputSize) {
            resultBuffer= ByteBuffer.allocateDirect(modelOutputSize)
        } else {
            resultBuffer?.rewind()
        }
        // Both buffers are set little-endian so that putFloat on the input and getFloat on the
        // result use the same byte order.
        resultBuffer?.order(ByteOrder.LITTLE_ENDIAN)
        inputBuffer?.order(ByteOrder.LITTLE_ENDIAN)

        startTime = System.nanoTime()
        L.d("DigitClassifier", "current thread = " + Thread.currentThread())
        interpreter?.run(inputBuffer, resultBuffer)
        L.d("DigitClassifier", "Closed TFLite interpreter.")
        endTime = System.nanoTime()

        lastInferenceTime = (endTime - startTime) / 1000000
        L.d("DigitClassifier", "Inference time = ${lastInferenceTime}ms")

        startTime = System.nanoTime()
        // The reads below use absolute byte indexes (i * 4 per float), so they do not depend on
        // where run left the position.
        resultBuffer?.rewind()
        resultBuffer?.position(0)

        val outWidth = if (modelFileName==MODEL_BRUSH) inputImageWidth+2 else inputImageWidth
        val outHeight = if (modelFileName==MODEL_BRUSH) inputImageHeight+2 else inputImageHeight
        // For example, a 256×256 brush model gives a 258×258 bitmap of 66,564 pixels, each built
        // from one float.
        val pixels = IntArray(outWidth * outHeight)
        val thresholds = intArrayOf(150, 195, 250)
        for (i in pixels.indices) {
            val pixelInt = resultBuffer?.getFloat(i * 4)?.roundToInt() ?: 0

            if (modelFileName== MODEL_CARTOON) {
                // Each value falls into one of four bands: under 150, 150 to 194, 195 to 249, or
                // 250 and above. For example, 170 lands in the second band and gives pink.
                if (pixelInt < thresholds[0]) {
                    pixels[i] = Color.argb(255, 16, 99, 255) // blue
                } else if (pixelInt < thresholds[1]) {
                    pixels[i] = Color.argb(255, 255, 105, 168) // pink
                } else if (pixelInt < thresholds[2]) {
                    pixels[i] = Color.argb(255, 193, 224, 253) // light blue
                } else{ // white
                    pixels[i] = Color.argb(255, 255, 255,255)
                }
            } else if (modelFileName== MODEL_BRUSH) {
                val endColor = Color.rgb(32, 37, 66)
                val startColor = Color.rgb(255, 255, 255)
                // Value 0 gives ratio 1 and so pure white, and 255 gives ratio 0 and so the end
                // colour. For example, 128 gives a ratio of about 0.498, so red ≈ 0.498*255 +
                // 0.502*32 ≈ 143. Values outside 0..255 push the ratio outside 0..1, which is why
                // each channel is clamped to 0..255.
                val ratio = 1f - pixelInt/255f
                val interpolatedColor = Color.argb(255, // Alpha (opacity) of the blended color
                    Math.min(
                        255f,
                        Math.max(
                            0f,
                            ratio * Color.red(startColor) + (1 - ratio) * Color.red(endColor)
                        )
                    ).toInt(),  // Red component
                    Math.min(255f, Math.max(
                            0f, ratio * Color.green(startColor) + (1 - ratio) * Color.green(endColor)
                    )
                    ).toInt(),  // Green component
                    Math.min(
                        255f,
                        Math.max(
                            0f, ratio * Color.blue(startColor) + (1 - ratio) * Color.blue(endColor)
                        )
                    ).toInt() // Blue component
                )
                pixels[i] = interpolatedColor

            } else {
                // Every other model writes the value as a grey, with equal red, green and blue.
                pixels[i] = Color.argb(255, pixelInt, pixelInt, pixelInt)
            }
        }

        // setPixels takes each run of outWidth values from the start of pixels as one row.
        val bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight)
        endTime = System.nanoTime()
        L.d("DigitClassifier", "Postprocessing time = " + (endTime - startTime) / 1000000 + "ms")

        return bitmap

    }

    fun classifyAsync(bitmap: Bitmap): StoreSpecificTask<Bitmap?> {
        val storeSpecificTaskCompletionSource = StoreSpecificTaskCompletionSource<Bitmap?>()
        this.executorService.execute(Runnable {
            try {
                // Any exception from classify, including the not-initialized check, ends the task
                // with that exception.
                storeSpecificTaskCompletionSource.setResult(this.classify(bitmap))
            } catch (e: Exception) {
                storeSpecificTaskCompletionSource.trySetException(e)
            }
        })
        return storeSpecificTaskCompletionSource.getTask()
    }

    fun close() {
        // Queued like all other work, so it runs only after every classify already submitted.
        // Calls submitted later fail the not-initialized check.
        this.executorService.execute(Runnable {
            try {
                interpreter?.close()
                isInitialized = false
                L.d(
                    "DigitClassifier",
                    "Closed TFLite interpreter."
                )
            } catch (e: Exception) {
                L.e(
                    "DigitClassifier",
                    "TFLite interpreter failed to close.",
                    e
                )
            }
        })
    }

    /**
     * Null input returns null and leaves inputBuffer untouched. The bitmap should be
     * inputImageWidth by inputImageHeight, because getPixels uses the bitmap's own size. A larger
     * bitmap does not fit in pixels, and a smaller one leaves trailing zero values that are
     * written as 0f.
     */
    private fun convertBitmapToByteBuffer(bitmap: Bitmap?): ByteBuffer? {
        if (bitmap == null) {
            return null
        }
        if (inputBuffer==null) {
            inputBuffer = ByteBuffer.allocateDirect(modelInputSize)
        }
        inputBuffer?.order(ByteOrder.LITTLE_ENDIAN)
        inputBuffer?.rewind()
        inputBuffer?.position(0)

        // After rewind, remaining equals the limit, so a buffer left over from a smaller model is
        // replaced by one of modelInputSize bytes. A larger buffer is reused, and only its first
        // modelInputSize bytes are written.
        if ((inputBuffer?.remaining() ?: 0) < modelInputSize) {
            inputBuffer = ByteBuffer.allocateDirect(modelInputSize)
            inputBuffer?.order(ByteOrder.LITTLE_ENDIAN)
        }

        val pixels = IntArray(inputImageWidth * inputImageHeight)

        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // planar layout: all red values, then all green, then all blue
        for (pi in 0 until (inputImageWidth * inputImageHeight)) {
            // For example, pixel 0xFF336699 gives red 51 here, then green 102 and blue 153 in the
            // next two loops. Values stay in 0..255 without scaling.
            val f = ((pixels[pi] shr 16) and 0xFF).toFloat()
            inputBuffer?.putFloat(f)
        }
        for (pi in 0 until (inputImageWidth * inputImageHeight)) {
            val f = ((pixels[pi] shr 8) and 0xFF).toFloat()
            inputBuffer?.putFloat(f)
        }
        for (pi in 0 until (inputImageWidth * inputImageHeight)) {
            val f = (pixels[pi] and 0xFF).toFloat()
            inputBuffer?.putFloat(f)
        }
        return inputBuffer
    }

    companion object {
        private const val TAG = "DigitClassifier"
        const val MODEL_CARTOON = "375_net_G.tflite"
        const val MODEL_BRUSH = "brush_v1002_03-85_G.tflite"
        const val MODEL_COMICS = "v3.0.3-e1145-i450_net_G.tflite"
        const val MODEL_ANIME = "250_net_G.tflite"
        private const val FLOAT_TYPE_SIZE = 4

        /**
         * Shared by every AiHelper instance. They are replaced only when too small, so each keeps
         * the largest size needed so far.
         */
        var inputBuffer: ByteBuffer? = null
        var resultBuffer: ByteBuffer? = null

        /** Loads the helper's interpreter on this thread, then completes [completer] (with the error if loading fails). */
        fun onInterpreterReady(helper: AiHelper, completer: TaskCompleter<Void?>?) {
            // Runs on the caller's thread, not on the helper's executor. The completer receives
            // its result as soon as initializeInterpreter returns, whether or not onFinish has
            // run.
            try {
                helper.initializeInterpreter()
                completer?.setResult(null)
            } catch (e: IOException) {
                completer?.setError(e)
            }
        }
    }
}

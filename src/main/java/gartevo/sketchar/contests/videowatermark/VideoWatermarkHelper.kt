/*
 * Adds a watermark to an image or video unless boughtState is set, then hands the resulting File
 * to a listener. Still images are decoded mutable, drawn on through WatermarkUtils and saved as a
 * PNG. Videos get the watermark PNG overlaid by an asynchronous FFmpeg command, whose result goes
 * to WatermarkExecuteCallback. A second path, prepareToRecord, drives a MediaRecorder from a
 * RenderThread paced by the Choreographer-based SyncedRenderer. That path reports completion
 * through the stored listener field.
 */
package gartevo.sketchar.contests.videowatermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaFormat
import android.media.MediaRecorder
import android.view.Choreographer
import android.view.Surface
import android.widget.Toast
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.boughtState
import gartevo.sketchar.base.WatermarkUtils
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper
import gartevo.sketchar.file.EnvironmentStatics.DEFAULT_PHOTOFOLDER_LOCAL
import gartevo.sketchar.view.L

class VideoWatermarkHelper {
    var mRenderThread: RenderThread? = null
    var mediaRecorderStarted = false

    val mimeTypes = arrayOf(MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_VIDEO_H263)
    var MIME_TYPE = 0

    var videoWidth = 0
    var videoHeight = 0

    var mediaRecorder: MediaRecorder? = null


    var renderer: SyncedRenderer? = null

    var outputVideoFileName: String? = null

    var shouldThrowDoFrame = true

    /**
     * Set by addWatermark so the completion callback created in prepareToRecord can deliver its
     * output file.
     */
    var listener: ((File) -> Unit)? = null

    fun addWatermark(
        context: Context,
        uri: String,
        isBrush: Boolean,
        listener: (File) -> Unit
    ) {
        this.listener = listener
        // When boughtState is set, the original file is returned untouched and no wait dialog is
        // shown.
        if (boughtState.value) {
            listener.invoke(File(uri))
            return
        }
        if (context is BaseActivity<*>)
            context.showWait()
        // Anything RecordVideoHelper does not classify as video is treated as an image.
        if (!RecordVideoHelper.isVideo(uri)) {
            val options = BitmapFactory.Options()
            // Decoded mutable so the watermark can be drawn into this same bitmap; also returns
            // that bitmap itself, not a copy.
            options.inMutable = true
            val bitmap = BitmapFactory.decodeFile(uri, options)
            // A null bitmap skips saving and the listener, and the method returns.
            if (bitmap != null) {
                val bitmapWithWatermark = bitmap.also {
                    WatermarkUtils.drawWatermark(context, it, isBrush, R.drawable.brush_timelapse_watermark, R.drawable.watermark)
                }
                try {
                    // The name is stored in the field that prepareToRecord's completion also uses
                    // to build its .mp4 path. Here the output is share.png in the local photo
                    // folder, overwritten on each call.
                    outputVideoFileName = "share"
                    val video = File(DEFAULT_PHOTOFOLDER_LOCAL + outputVideoFileName + ".png")
                    val file = FileOutputStream(video)
                    bitmapWithWatermark.compress(Bitmap.CompressFormat.PNG, 100, file)
                    file.close()
                    if (context is BaseActivity<*>) {
                        context.changeProgress(100)
                    }
                    listener.invoke(video)

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    if (context is BaseActivity<*>) context.hideWait()
                } catch (e: IOException) {
                    e.printStackTrace()
                    if (context is BaseActivity<*>) context.hideWait()
                }
            }

            return
        }

        // The watermark resource is written out as a PNG file because FFmpeg takes the overlay as
        // its second input file.
        val bitmapWatermark =
            BitmapFactory.decodeResource(
                context.resources,
                if (isBrush) R.drawable.brush_timelapse_watermark else R.drawable.watermark
            )
        val fileW = File(DEFAULT_PHOTOFOLDER_LOCAL + "watermark.png")
        val fileOutput = FileOutputStream(fileW)
        bitmapWatermark.compress(Bitmap.CompressFormat.PNG, 100, fileOutput)
        fileOutput.close()

        // Ref.ObjectRef wraps the output File so WatermarkExecuteCallback can read it when FFmpeg
        // finishes.
        val fW = Ref.ObjectRef<File>()
        fW.element = File(DEFAULT_PHOTOFOLDER_LOCAL + "shareW.mp4")
        // Both commands overwrite (-y) shareW.mp4 and re-encode to H.264 with AAC audio; only the
        // overlay position differs. Brush videos put the watermark in the bottom-right corner;
        // others place it at the right edge, centred vertically. For a 1080x1920 video and a
        // 200x100 watermark, the non-brush overlay lands at x 880, y 960 - 50 = 910.
        if (isBrush)
            FFmpeg.executeAsync(
                "-y -i \"" +
                        uri + "\" -i \"" +
                        fileW.path + "\" " +
                        "-filter_complex [0][1]overlay=main_w-overlay_w:main_h-overlay_h" +
                        " -preset ultrafast -pix_fmt yuv420p -vcodec libx264 -c:a aac -strict -2 \"" +
                        fW.element + "\"",
                WatermarkExecuteCallback(context, listener, fW)
            )
        else
            FFmpeg.executeAsync(
                "-y -i \"" +
                        uri + "\" -i \"" +
                        fileW.path + "\" " +
                        "-filter_complex [0][1]overlay=main_w-overlay_w:main_h/2-overlay_h/2" +
                        " -preset ultrafast -pix_fmt yuv420p -vcodec libx264 -c:a aac -strict -2 \"" +
                        fW.element + "\"",
                WatermarkExecuteCallback(context, listener, fW)
            )
    }

    fun onDestroy() {
        releaseMediaRecorder()
    }

    interface onCompleteListener {
        fun onComplete(f: File)
    }

    /**
     * Returns false only when prepare() throws IOException. videoWidth and videoHeight must be set
     * before calling, since they size both the recorder and the render surface.
     */
    fun prepareToRecord(
        context: Context,
        mediaRecorder: MediaRecorder,
        uri: String,
        isBrush: Boolean
    ): Boolean {
        try {
            mediaRecorder.setVideoSize(videoWidth, videoHeight)
            mediaRecorder.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        val mediaRecorderSurface: Surface? = mediaRecorder.surface
        // Frames are forwarded only after the render thread's start callback has set
        // mediaRecorderStarted. Each vsync then sends three doFrame messages with the same frame
        // time.
        val doFrame: (Long) -> Unit = { frameTime: Long ->
            if (mediaRecorderStarted) {
                L.d("watermarkLFCL", " sendDoFrame")
                mRenderThread?.handler?.sendDoFrame(frameTime)
                mRenderThread?.handler?.sendDoFrame(frameTime)
                mRenderThread?.handler?.sendDoFrame(frameTime)
            }
        }
        renderer = SyncedRenderer(doFrame)


        // Frame interval in nanoseconds for 24 fps
        val frameIntervalNs = Math.round(1000.0f / 24 * 1000000L);

        // Receives the 1000/24 ms interval, about 41.7 ms or roughly 41,666,667 ns, computed
        // above, plus a completion and a started callback.
        mRenderThread = RenderThread(
            context,
            mediaRecorderSurface,
            frameIntervalNs,
            uri,
            isBrush,
            {
                // Stops the Choreographer loop before releasing the recorder field. The output
                // path is rebuilt from outputVideoFileName, and the listener is called only when
                // the context is a BaseActivity.
                shouldThrowDoFrame = false
                renderer?.stop()
                releaseMediaRecorder()
                if (context is BaseActivity<*>) {
                    context.hideWait()
                    Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show()
                    val video = File(DEFAULT_PHOTOFOLDER_LOCAL + outputVideoFileName + ".mp4")
                    listener?.invoke(video)
                }
            }, {
                        // Opens the gate checked in doFrame; the write is made while holding the
                        // helper's monitor.
                        synchronized(this@VideoWatermarkHelper) {
                            if (!mediaRecorderStarted) {
                                mediaRecorderStarted = true
                            }
                        }

                }
        )
            .apply { name = "RecordFBO GL render" }
        mRenderThread?.start()
        L.d("watermarkLFCL", "  mRenderThread?.start()")
        // The handler is read only after this wait, so the surface messages below go to a thread
        // that is ready.
        mRenderThread?.waitUntilReady()

        val renderHandler = mRenderThread?.handler
        renderHandler?.sendSurfaceCreated()
        renderHandler?.sendSurfaceChanged(0, videoWidth, videoHeight)
        mediaRecorder.start();
        L.d("watermarkLFCL", " renderer?.start()")
        renderer?.start()
        return true;
    }

    /**
     * Resets, releases and nulls the recorder field, so any call after the first does nothing.
     */
    fun releaseMediaRecorder() {
        L.d("recordCheck", "releaseMediaRecorder")
        if (mediaRecorder != null) {
            L.d("recordCheck", "releaseMediaRecorder not null")
            mediaRecorder!!.reset()
            mediaRecorder!!.release()
            mediaRecorder = null
        }

    }

    /**
     * Runs doFrame once per Choreographer frame on the thread that called start(), until stop().
     */
    class SyncedRenderer(val doFrame: (Long) -> Unit) {

        private var callback: (Long) -> Unit = NoOpFrameCallback.INSTANCE
        fun start() {
            // Renders a frame and re-posts whatever callback is current, so stop() ends the chain
            callback = { frameTimeNanos: Long ->
                doFrame.invoke(frameTimeNanos)
                Choreographer.getInstance().postFrameCallback(callback)
            }
            Choreographer.getInstance().postFrameCallback(callback)
        }

        /**
         * Must run on the thread that called start(), because Choreographer.getInstance() is
         * per-thread and another thread's instance would not hold the posted callback.
         */
        fun stop() {
            Choreographer.getInstance().removeFrameCallback(callback)
            callback = ResetFrameCallback.INSTANCE
        }
    }
}

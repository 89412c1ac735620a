package gartevo.sketchar.contests.videowatermark

import android.content.Context
import android.view.Surface
import gartevo.sketchar.draw.gpu.video.BaseRenderThread

/**
 * Plain stand-in for the watermark recorder's GL thread (the video renderer is not rebuilt): it runs
 * BaseRenderThread's message loop, reports the start when the surface is created and the end after the
 * first frame, and draws nothing into the recorder's surface.
 */
class RenderThread(
    context: Context,
    private val surface: Surface?,
    frameIntervalNs: Int,
    private val uri: String,
    private val isBrush: Boolean,
    private val onFinished: () -> Unit,
    private val onStarted: () -> Unit
) : BaseRenderThread(context, null, frameIntervalNs.toLong()) {
    private var started = false
    private var finished = false

    override fun surfaceCreated() {
        if (!started) {
            started = true
            onStarted()
        }
    }

    override fun surfaceChanged(width: Int, height: Int) {}

    override fun doFrame(frameTimeNanos: Long) {
        if (started && !finished) {
            finished = true
            onFinished()
        }
    }

    override fun draw() {}

    override fun drawForRecord() {}
}

package gartevo.sketchar.smudgebench

import android.opengl.GLES20
import android.util.Log

/**
 * Quick smudge performance benchmark.
 *
 * Measures median draw time per smudge event for the fragment and compute
 * paths × dirty-rect on/off × canvas size, in its own offscreen EGL context.
 *
 * Also logs basic GL device info so results can be compared across devices.
 * Results appear in logcat with tag "SMUDGEBENCH".
 */
object SmudgeBench {

    private const val WARMUP_STROKES = 2
    private const val MEASURE_STROKES = 7      // median across these
    private const val EVENTS_PER_STROKE = 60

    private val CANVAS_SIZES = intArrayOf(2048)

    // Must be called with the helper's EGL context current.
    // Returns median ms per smudge event across MEASURE_STROKES strokes.
    fun measureMedianMs(helper: GlContextHelper, canvasSize: Int, useCompute: Boolean, dirtyEnabled: Boolean): Double {
        val renderer = SmudgeRenderer(helper, canvasSize, canvasSize, EVENTS_PER_STROKE)
        renderer.setup(useCompute)

        fun runFullStroke() {
            renderer.clearFields()
            repeat(EVENTS_PER_STROKE) { i ->
                if (useCompute) renderer.stepCompute(i, dirtyEnabled)
                else            renderer.stepFragment(i, dirtyEnabled)
            }
            // flush GPU queue so timing is meaningful
            GLES20.glFinish()
        }

        // Warm-up strokes are discarded so one-time costs don't skew the timed samples.
        repeat(WARMUP_STROKES) { runFullStroke() }

        // Each sample is the stroke's wall time divided by EVENTS_PER_STROKE, e.g. 30 ms / 60 =
        // 0.5 ms per event. glFinish in runFullStroke makes this include GPU work.
        val samples = DoubleArray(MEASURE_STROKES) { idx ->
            val t0 = System.nanoTime()
            runFullStroke()
            (System.nanoTime() - t0) / 1_000_000.0 / EVENTS_PER_STROKE
        }.also { it.sort() }

        // With 7 sorted samples, index 3 is the exact median. An even count would take the upper
        // middle.
        return samples[MEASURE_STROKES / 2]
    }

    /**
     * Runs one benchmark case and appends a formatted line to [sb].
     * Tolerates GL-side crashes: if [measureMedianMs] throws, the error is
     * recorded in [sb] so a single broken shader won't kill the whole run.
     */
    fun appendResult(
        sb: StringBuilder,
        label: String,
        helper: GlContextHelper,
        w: Int,
        useCompute: Boolean,
        dirty: Boolean
    ) {
        runCatching {
            val ms   = measureMedianMs(helper, w, useCompute, dirty)
            val ms2  = "%.2f".format(ms)
            // Scales back to a whole stroke: 0.5 ms/event × 60 gives 30.00 ms/stroke.
            val ms60 = "%.2f".format(ms * EVENTS_PER_STROKE)
            val line = "  $label: $ms2 ms/event  ($ms60 ms/stroke)"
            sb.appendLine(line)
            Log.i("SMUDGEBENCH", line)
        }.onFailure { t ->
            val line = "  $label: FAILED ${t.message}"
            sb.appendLine(line)
            Log.e("SMUDGEBENCH", line, t)
        }
    }

    fun runAllBenchmarks(): String {
        val sb = StringBuilder()
        val helper = GlContextHelper()
        // Собственный offscreen EGL-контекст (pbuffer 16x16).
        try {
            // The return inside try still runs finally, so a partly initialised EGL is released.
            if (!helper.initEgl()) {
                return "EGL init failed"
            }

            sb.appendLine("GL_RENDERER: ${helper.glRenderer}")
            sb.appendLine("ES 3.${helper.actualMinorVersion}  compute=${helper.supportsCompute()}  half_float=${helper.hasHalfFloatColorBuffer()}")
            sb.appendLine("events/stroke=$EVENTS_PER_STROKE, median of $MEASURE_STROKES")
            sb.appendLine("=".repeat(46))
            // Logged before any case runs, so device info is recorded even if a later step fails.
            Log.i("SMUDGEBENCH", sb.toString())

            for (size in CANVAS_SIZES) {
                sb.appendLine()
                sb.appendLine("CANVAS ${size}x${size}  (мс/event)")
                // Каждый путь изолирован runCatching-ом через appendResult —
                // один упавший driver/shader не убьёт остальные.
                appendResult(sb, "fragment full ", helper, size, false, false)
                appendResult(sb, "fragment dirty", helper, size, false, true)
                // Compute cases are reported as unavailable rather than failed when only ES 3.0
                // was obtained.
                if (helper.supportsCompute()) {
                    appendResult(sb, "compute  full ", helper, size, true, false)
                    appendResult(sb, "compute  dirty", helper, size, true, true)
                } else {
                    sb.appendLine("  compute : нет ES 3.1")
                }
            }
        } catch (t: Throwable) {
            // Catches failures outside appendResult, such as initEgl throwing, and keeps the
            // partial report.
            sb.appendLine("FATAL: ${t.message}")
            Log.e("SMUDGEBENCH", "fatal", t)
        } finally {
            helper.release()
        }
        return sb.toString()
    }
}

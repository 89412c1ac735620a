package gartevo.sketchar.sketcher.sketchify.look

import android.util.Log

/**
 * Lightweight diagnostics sink for the sketchify pipeline. The log and key
 * handlers do nothing until they are wired via [setLog] / [setKey].
 */
object SketchifyDiagnostics {
    const val KEY_PENCIL = "sketchify_pencil"
    const val KEY_STAGE = "sketchify_stage"
    const val KEY_GL_RENDERER = "gl_renderer"
    const val KEY_GL_VERSION = "gl_version"
    const val KEY_GL_VENDOR = "gl_vendor"
    const val KEY_COMPILE = "sketchify_compile"

    private const val TAG = "SketchifyDiag"

    /**
     * Volatile so a handler set on one thread is seen by the render threads without locking.
     */
    @Volatile private var log: (String) -> Unit = NoOpLogHandler
    @Volatile private var key: (String, String) -> Unit = NoOpKeyHandler

    /** Sets the key/value sink. */
    fun setKey(handler: (String, String) -> Unit) {
        key = handler
    }

    /** Sets the message sink. */
    fun setLog(handler: (String) -> Unit) {
        log = handler
    }

    fun logMessage(message: String) {
        Log.i(TAG, message)
        // Logcat gets the message first; runCatching keeps a throwing handler from breaking the
        // pipeline.
        runCatching { log(message) }
    }

    fun recordKeyValue(name: String, value: String) {
        runCatching { key(name, value) }
    }

    fun setStage(value: String) {
        // The key is recorded before the log line, so a key sink already shows the stage when the
        // message arrives.
        recordKeyValue(KEY_STAGE, value)
        logMessage("stage $value")
    }

    // Default handlers that ignore their input.
    private object NoOpLogHandler : (String) -> Unit {
        override fun invoke(message: String) {}
    }

    private object NoOpKeyHandler : (String, String) -> Unit {
        override fun invoke(name: String, value: String) {}
    }
}

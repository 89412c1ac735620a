/*
 * Compiles and links GLES 2.0 shader programs and caches them per thread, keyed by the joined
 * vertex and fragment source, so each thread reuses only programs it built itself. compileProgram
 * looks in the cache first; if a cached id is no longer a program, it deletes every program cached
 * for that thread and resets the merge, draw-layer and eraser shader ids before compiling afresh.
 * releasePrograms performs the same teardown on request. The merge and draw-layer ids are
 * per-thread slots with -1 meaning unset. Every GL call here needs a current context on the
 * calling thread.
 */
package gartevo.sketchar.engine.brush.utils

import android.opengl.GLES20
import java.util.HashMap
import gartevo.sketchar.base.TimberLogger

/**
 * Вспомогательные алгоритмы для работы с шейдерами.
 * Предоставляют кэши ThreadLocal для программ GLES.
 */
object ShaderUtils {
    /**
     * Starts at -1, which means no program is assigned on this thread; teardown sets it back to
     * -1.
     */
    private val _mergeShader: ThreadLocal<Int> = ThreadLocal.withInitial { -1 }
    private val _drawLayerShader: ThreadLocal<Int> = ThreadLocal.withInitial { -1 }

    /**
     * Maps the vertex source joined with the fragment source to a program id; because the map is
     * thread-local, a program is only ever reused on the thread that linked it.
     */
    private val threadPrograms: ThreadLocal<HashMap<String, Int>> =
        ThreadLocal.withInitial { HashMap<String, Int>() }
    /**
     * A one-element buffer reused as the out parameter for every compile and link status query on
     * this thread.
     */
    private val threadCompiled: ThreadLocal<IntArray> =
        ThreadLocal.withInitial { IntArray(1) }

    /**
     * Проверяет, есть ли ошибки.
     * @param label Строка-комментарий.
     */
    @JvmStatic
    fun glCheckForErrors(label: String) {
        var error: Int
        // glGetError reports one queued flag per call, so it loops until GL_NO_ERROR to drain and
        // log every pending error.
        while (GLES20.glGetError().also { error = it } != GLES20.GL_NO_ERROR) {
            TimberLogger.logWarning("glerror", "loadShader $label: glError $error")
        }
    }

    fun releasePrograms() {
        // Reads only the calling thread's map, so this must run on the thread that compiled the
        // programs to free them.
        for (i in threadPrograms.get().values) {
            GLES20.glDeleteProgram(i)
            TimberLogger.logDebug(
                "glprograms check",
                "thread" + Thread.currentThread().id + " is deleting program" + i
            )
        }
        threadPrograms.get()?.clear()

        // The held ids would point at deleted programs, so they go back to the -1 unset marker.
        _mergeShader.set(-1)

        _drawLayerShader.set(-1)

        GlBrushRenderer.resetEraserShader()
    }

    /**
     * Проверяет, есть ли такая программа GLES в пуле.
     * Если такая уже есть, то возвращает имеющуюся,
     * иначе компилирует и возвращает новую.
     */
    @JvmStatic
    fun compileProgram(vertex: String, fragment: String): Int {
        val shaderString = vertex + fragment
        var result = threadPrograms.get()[shaderString]
        // glIsProgram rejects ids that this context no longer knows, which keeps stale entries
        // from being returned.
        if (result != null && GLES20.glIsProgram(result)) {
            return result
        } else if (result != null) {
            // A cached program that is no longer valid means the GL context was lost:
            // every program cached for this thread is dropped.
            val programCount = threadPrograms.get().size
            TimberLogger.logInfo(
                "ShadersUtils",
                "GL context lost detected: program" + result
                        + " invalid, clearing all " + programCount + " cached programs"
            )
            for ((key, value) in threadPrograms.get()) {
                GLES20.glDeleteProgram(value)
            }
            threadPrograms.get()?.clear()
            _mergeShader.set(-1)
            _drawLayerShader.set(-1)
            result = null
            GlBrushRenderer.resetEraserShader()
        }
        var vertexShader: Int
        var fragmentShader: Int

        // Drains errors left by earlier calls so the checks that follow report only this compile's
        // errors.
        glCheckForErrors("before glCreateShader")
        vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        glCheckForErrors("glCreateShader")
        GLES20.glShaderSource(vertexShader, vertex)
        glCheckForErrors("glShaderSource")
        GLES20.glCompileShader(vertexShader)
        glCheckForErrors("glCompileShader")

        GLES20.glGetShaderiv(
            vertexShader, GLES20.GL_COMPILE_STATUS,
            threadCompiled.get(), 0
        )
        // A status of 0 in the shared buffer means the vertex shader failed to compile.
        if (threadCompiled.get()[0] == 0) {
            TimberLogger.logWarning(
                "Shader",
                ("Could not compile vshader:" + GLES20.glGetShaderInfoLog(vertexShader))
            )
            GLES20.glDeleteShader(vertexShader)
            // Zero marks a failed compile; the program below is still created and linked, but not cached.
            vertexShader = 0
        }
        glCheckForErrors("2")
        fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        GLES20.glShaderSource(fragmentShader, fragment)
        GLES20.glCompileShader(fragmentShader)
        GLES20.glGetShaderiv(
            fragmentShader, GLES20.GL_COMPILE_STATUS,
            threadCompiled.get(), 0
        )
        if (threadCompiled.get()[0] == 0) {
            TimberLogger.logWarning(
                "Shader",
                ("Could not compile fshader:" + GLES20.glGetShaderInfoLog(fragmentShader))
            )
            GLES20.glDeleteShader(fragmentShader)
            fragmentShader = 0
        }


        glCheckForErrors("3")

        // Runs even when a shader failed above; only the link status below decides whether the
        // program is kept.
        result = GLES20.glCreateProgram()
        TimberLogger.logDebug(
            "glprograms check",
            "thread" + Thread.currentThread().id + " is created program" + result
        )
        TimberLogger.logDebug("glerror", "glprograms glCreateProgram " + GLES20.glGetError())
        GLES20.glAttachShader(result, vertexShader)
        TimberLogger.logDebug("glerror", "glAttachShaderv " + GLES20.glGetError())
        GLES20.glAttachShader(result, fragmentShader)
        TimberLogger.logDebug("glerror", "glAttachShaderf " + GLES20.glGetError())
        GLES20.glLinkProgram(result)
        TimberLogger.logDebug("glerror", "glLinkProgram " + GLES20.glGetError())
        // GL only flags attached shaders for deletion, so they are freed when the program itself
        // is deleted.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        GLES20.glGetProgramiv(result, GLES20.GL_LINK_STATUS, threadCompiled.get(), 0)
        if (threadCompiled.get()[0] == 0) {
            TimberLogger.logWarning(
                "Shader",
                ("Could not link program:" + GLES20.glGetProgramInfoLog(result))
            )
            GLES20.glDeleteProgram(result)
            glCheckForErrors("4")
            // Nothing is cached on link failure, so a later call with the same sources compiles
            // again.
            return 0
        }
        // Only programs that linked are stored, so later calls with the same sources return this
        // id.
        threadPrograms.get()[shaderString] = result
        glCheckForErrors("4")
        return result
    }


    @JvmStatic
    fun setDrawLayerShader(value: Int) {
        // Stores the value for the calling thread only; other threads keep their own value.
        _drawLayerShader.set(value)
    }

    @JvmStatic
    fun setMergeShader(value: Int) {
        _mergeShader.set(value)
    }

    @JvmStatic
    fun getMergeShader(): Int {
        // Returns -1 until set on this thread or after a reset.
        return _mergeShader.get()
    }

    @JvmStatic
    fun getDrawLayerShader(): Int {
        return _drawLayerShader.get()
    }
}

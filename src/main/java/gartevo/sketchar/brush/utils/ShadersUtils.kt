/*
 * Compiles and links GLES 2.0 programs from vertex and fragment source and caches them under the
 * concatenated source text, so repeated requests for the same pair reuse one program id.
 * loadShader checks the cache first, otherwise builds a program, stores it when linking succeeds
 * and returns it, or returns 0 when linking fails. deletePrograms frees every cached program and
 * empties the cache. Every GL call needs a current context on the calling thread, and the cached
 * ids belong to that context.
 */
package gartevo.sketchar.brush.utils

import android.content.Context
import android.opengl.GLES20
import gartevo.sketchar.view.DebugLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object ShadersUtils {
    /**
     * Both start at -1, and deletePrograms sets them back to -1.
     */
    @JvmField var mergeShader: Int = -1
    @JvmField var drawLayerShader: Int = -1
    /**
     * Maps concatenated vertex+fragment source to a linked program id.
     */
    var programs = HashMap<String, Int>()

    /**
     * Scratch buffer reused for both the compile-status and link-status queries.
     */
    private val compiled = IntArray(1)
    @JvmStatic
    fun loadShader(vss: String?, fss: String?): Int {
        var vshader: Int
        var fshader: Int

        val key = StringBuffer().append(vss).append(fss).toString()
        // glIsProgram rejects ids that no longer name a program, e.g. after the GL context is
        // recreated; such entries are rebuilt here and overwritten at the put below.
        if (programs.containsKey(key) && GLES20.glIsProgram(programs[key]!!)) return programs[key]!!

        checkGLError("loadShader", "before glCreateShader")
        vshader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        checkGLError("loadShader", "glCreateShader")
        GLES20.glShaderSource(vshader, vss)
        checkGLError("loadShader", "glShaderSource")
        GLES20.glCompileShader(vshader)
        checkGLError("loadShader", "glCompileShader")
        GLES20.glGetShaderiv(vshader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        if (compiled[0] == 0) {
            DebugLog.e("Shader", "Could not compile vshader:" + GLES20.glGetShaderInfoLog(vshader))
            GLES20.glDeleteShader(vshader)
            vshader = 0
        }
        checkGLError("loadShader", "2")
        fshader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        GLES20.glShaderSource(fshader, fss)
        GLES20.glCompileShader(fshader)
        GLES20.glGetShaderiv(fshader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        if (compiled[0] == 0) {
            DebugLog.e("Shader", "Could not compile fshader:" + GLES20.glGetShaderInfoLog(fshader))
            GLES20.glDeleteShader(fshader)
            fshader = 0
        }
        checkGLError("loadShader", "3")
        var program = GLES20.glCreateProgram()
        DebugLog.d("glprograms check", "thread" + Thread.currentThread().id + " is created program" + program)
        DebugLog.d("glerror", "glprograms glCreateProgram " + GLES20.glGetError())
        GLES20.glAttachShader(program, vshader)
        DebugLog.d("glerror", "glAttachShaderv " + GLES20.glGetError())
        GLES20.glAttachShader(program, fshader)
        DebugLog.d("glerror", "glAttachShaderf " + GLES20.glGetError())
        GLES20.glLinkProgram(program)
        DebugLog.d("glerror", "glLinkProgram " + GLES20.glGetError())
        // Deleting after linking only flags the shaders; GL frees them once the program holding
        // them is deleted.
        GLES20.glDeleteShader(vshader)
        GLES20.glDeleteShader(fshader)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, compiled, 0)
        // A failed link returns 0 and caches nothing, so the next call with the same sources tries
        // again.
        if (compiled[0] == 0) {
            DebugLog.e("Shader", "Could not link program:" + GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            return 0
        }
        programs.put(key, program)
        checkGLError("loadShader", "4")
        return program
    }

    @JvmStatic
    fun loadShader(context: Context, screenquad_vertex: Int, screenquad_fragment_oes: Int): Int {
        return loadShader(
            readRawTextFile(context, screenquad_vertex),
            readRawTextFile(context, screenquad_fragment_oes)
        )
    }

    @JvmStatic
    fun deletePrograms(){
        // Each id goes back to GL before the map is cleared, which must happen on the thread whose
        // context owns the programs.
        for (integer in programs.values){
            GLES20.glDeleteProgram(integer)
            DebugLog.d("glprograms check", "thread" + Thread.currentThread().id + " is deleting program" + integer)
        }
        programs.clear()
        mergeShader = -1
        drawLayerShader = -1
    }


    private fun readRawTextFile(context: Context, resId: Int): String? {
        val stream = context.resources.openRawResource(resId)
        try {
            val reader = BufferedReader(InputStreamReader(stream))
            val sb = StringBuilder()
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                sb.append(line).append("\n")
            }
            reader.close()
            return sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null

    }

    fun checkGLError(tag: String, label: String) {
        var error: Int
        // glGetError returns one pending flag per call, so the loop keeps calling it until
        // GL_NO_ERROR to clear them all.
        while ((GLES20.glGetError().also { error = it }) != GLES20.GL_NO_ERROR) {
            DebugLog.e("glerror", "$tag $label: glError $error")
        }
    }
}

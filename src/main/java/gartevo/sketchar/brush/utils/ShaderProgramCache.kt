/*
 * Compiles and links GL shader programs, keeps them per thread keyed by their source text, and
 * saves linked program binaries to disk so later runs can skip compiling. loadProgram first checks
 * the calling thread's map and confirms the id with glIsProgram; an id that GL no longer
 * recognises wipes the whole map and resets the merge and draw-layer slots and GlLayerMerger. On a
 * miss it tries a .prog file named from hashes of the source key and the GPU strings, and
 * otherwise compiles from source and writes a new file. Disk caching does nothing until
 * setBinaryCacheDir gets a directory, and every call needs a GL context current on the calling
 * thread.
 */
package gartevo.sketchar.brush.utils

import android.opengl.GLES20
import android.opengl.GLES30
import gartevo.sketchar.base.TimberLogger
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ShaderProgramCache {

    /* каталог, куда пишем/читаем .prog-файлы */
    @Volatile
    private var binaryCacheDir: File? = null

    /* собственные ThreadLocal – своего рода static */
    private val mergeShaderLocal: ThreadLocal<Int> = ThreadLocal.withInitial { 0 }
    /**
     * Per-thread program-id slots start at 0; the clearing paths set the merge and draw-layer
     * slots to -1.
     */
    private val tileQuadShaderLocal: ThreadLocal<Int> = ThreadLocal.withInitial { 0 }
    private val drawLayerShaderLocal: ThreadLocal<Int> = ThreadLocal.withInitial { 0 }
    /**
     * Maps vertex source plus fragment source to a program id; because it is per thread, an id is
     * only looked up on the thread that stored it.
     */
    private val threadProgramsLocal: ThreadLocal<HashMap<String, Int>> =
        ThreadLocal.withInitial { HashMap() }
    /**
     * One reused element holds the compile or link status that glGetShaderiv and glGetProgramiv
     * write.
     */
    private val threadCompiledLocal = ThreadLocal.withInitial { IntArray(1) }

    /* ---------- cache file helpers ---------- */

    fun setBinaryCacheDir(dir: File?) { binaryCacheDir = dir }

    /**
     * The name is two hex hashes, one of the source key and one of vendor+renderer+version, so a
     * different driver string gives a different file. glGetString needs a current context, and
     * orEmpty turns a null result into "".
     */
    private fun cacheFileFor(shaderKey: String): File? {
        val dir = binaryCacheDir ?: return null
        // GPU identity: vendor + renderer + version — бинарь валиден только на том же драйвере
        val gpu = GLES20.glGetString(GLES20.GL_VENDOR).orEmpty() +
                  GLES20.glGetString(GLES20.GL_RENDERER).orEmpty() +
                  GLES20.glGetString(GLES20.GL_VERSION).orEmpty()
        // Each char is XORed into the accumulator, which is then multiplied, with Long overflow
        // wrapping; toHexString prints the result unsigned, so negative hashes still give plain
        // hex digits.
        val h1 = shaderKey.fold(-3750763034362895579L) { a, c -> (a xor c.code.toLong()) * 1099511628211L }
        val h2 = gpu.fold(-3750763034362895579L) { a, c -> (a xor c.code.toLong()) * 1099511628211L }
        return File(dir, "${java.lang.Long.toHexString(h1)}_${java.lang.Long.toHexString(h2)}.prog")
    }

    /**
     * Deletes every program in this thread's map, empties the map, sets the merge and draw-layer
     * slots to -1 and resets GlLayerMerger.
     */
    fun clearThreadPrograms() {
        for (program in getThreadPrograms().values) {
            GLES20.glDeleteProgram(program)
            TimberLogger.logDebug("glprograms check", "thread${Thread.currentThread().id} is deleting program${program}")
        }
        getThreadPrograms().clear()
        setMergeShader(-1)
        setDrawLayerShader(-1)
        GlLayerMerger.resetShaders()
    }

    fun getDrawLayerShader(): Int = drawLayerShaderLocal.get()

    /* ---------- accessors ---------- */

    @JvmStatic
    fun getMergeShader(): Int = mergeShaderLocal.get()

    private fun getThreadPrograms(): HashMap<String, Int> = threadProgramsLocal.get()

    fun getTileQuadShader(): Int = tileQuadShaderLocal.get()

    /* ---------- vertex / fragment shaders ---------- */
    @JvmStatic
    fun loadProgram(pVertexShader: String?, pFragmentShader: String?): Int {
        // The key is the vertex source directly followed by the fragment source; StringBuffer
        // appends a null argument as the text "null".
        val shaderKey = StringBuffer()
            .append(pVertexShader)
            .append(pFragmentShader)
            .toString()
        val cachedProgram = getThreadPrograms()[shaderKey]
        // Fast path: a cached id is returned only while GL still accepts it as a program.
        if (cachedProgram != null && GLES20.glIsProgram(cachedProgram)) {
            return cachedProgram
        }

        // GL context may have been lost: if GL doesn't recognize a cached program,
        // the entire cache is stale.
        if (cachedProgram != null) {
            // An entry that exists but fails glIsProgram is treated as a lost context, so every
            // cached id is dropped and the shader slots are reset to -1.
            val count = getThreadPrograms().size
            TimberLogger.logInfo(
                "ShadersUtils",
                "GL context lost detected: program${cachedProgram} invalid, clearing all ${count} cached programs"
            )
            // Контекст GL потерян — удаляем и вычищаем все закэшированные программы.
            for ((key, value) in getThreadPrograms()) {
                GLES20.glDeleteProgram(value)
            }
            getThreadPrograms().clear()
            setMergeShader(-1)
            setDrawLayerShader(-1)
            GlLayerMerger.resetShaders()
        }

        // Stays null unless a binary from disk links.
        var loaded: Int? = null
        val file = cacheFileFor(shaderKey)
        if (file != null && file.exists()) {
            try {
                val bytes = file.readBytes()
                // File layout is a 4-byte format int in native byte order followed by the driver
                // blob; a file shorter than 4 bytes is skipped but left on disk.
                if (bytes.size >= 4) {
                    val format = ByteBuffer.wrap(bytes, 0, 4).order(java.nio.ByteOrder.nativeOrder()).int
                    // The blob goes into a direct buffer, and the position is reset after put so
                    // remaining() equals the blob length, for example 1004 file bytes give 1000.
                    val bin = ByteBuffer.allocateDirect(bytes.size - 4).order(java.nio.ByteOrder.nativeOrder())
                    bin.put(bytes, 4, bytes.size - 4); bin.position(0)
                    val p = GLES20.glCreateProgram()
                    GLES30.glProgramBinary(p, format, bin, bin.remaining())
                    val ok = IntArray(1)
                    GLES20.glGetProgramiv(p, GLES20.GL_LINK_STATUS, ok, 0)
                    // A blob the driver rejects is deleted together with its file, so this call
                    // compiles from source and writes a fresh file.
                    if (ok[0] != 0) loaded = p else { GLES20.glDeleteProgram(p); file.delete() }
                }
            } catch (t: Throwable) {
                // Any failure while reading or loading leaves loaded null, so control falls
                // through to compiling from source.
                TimberLogger.logWarning("ShadersUtils", "не вышло взять готовую программу: ${t}")
            }
        }

        // A binary loaded from disk is stored in the thread map and returned; the shader slots are
        // not touched.
        if (loaded != null) {
            val p = loaded!!
            getThreadPrograms()[shaderKey] = p
            threadProgramsLocal.get().put(shaderKey, p)
            return p
        }
        // Drains errors left by earlier GL calls so the checks that follow report only this
        // compile.
        checkGlError("before glCreateShader")
        var vertexShader = 0
        var fragmentShader = 0
        var program: Int
        vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        checkGlError("glCreateShader")
        GLES20.glShaderSource(vertexShader, pVertexShader)
        checkGlError("glShaderSource")
        GLES20.glCompileShader(vertexShader)
        checkGlError("glCompileShader")
        // On a failed compile the info log is logged, the shader is deleted and its id set to 0 so
        // the detach and delete after linking skip it.
        GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, threadCompiledLocal.get(), 0)
        if (threadCompiledLocal.get()[0] == 0) {
            val ls = GLES20.glGetShaderInfoLog(vertexShader)
            TimberLogger.logWarning("Shader", "Could not compile vshader:$ls")
            GLES20.glDeleteShader(vertexShader)
            vertexShader = 0
        }
        checkGlError("2")
        fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        GLES20.glShaderSource(fragmentShader, pFragmentShader)
        GLES20.glCompileShader(fragmentShader)
        GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, threadCompiledLocal.get(), 0)
        if (threadCompiledLocal.get()[0] == 0) {
            val ls = GLES20.glGetShaderInfoLog(fragmentShader)
            TimberLogger.logWarning("Shader", "Could not compile fshader:$ls")
            GLES20.glDeleteShader(fragmentShader)
            fragmentShader = 0
        }
        checkGlError("3")
        // link program
        program = GLES20.glCreateProgram()
        // Разрешаем потом забрать бинарь программы для кэша
        GLES30.glProgramParameteri(program, GLES30.GL_PROGRAM_BINARY_RETRIEVABLE_HINT, 1)
        TimberLogger.logDebug("glprograms check", "thread${Thread.currentThread().id} is created program${program}")
        TimberLogger.logDebug("glerror", "glprograms glCreateProgram ${GLES20.glGetError()}")
        GLES20.glAttachShader(program, vertexShader)
        TimberLogger.logDebug("glerror", "glAttachShaderv ${GLES20.glGetError()}")
        GLES20.glAttachShader(program, fragmentShader)
        TimberLogger.logDebug("glerror", "glAttachShaderf ${GLES20.glGetError()}")
        GLES20.glLinkProgram(program)
        // The link status goes into the shared slot and is read only at the check after both
        // shaders are detached.
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, threadCompiledLocal.get(), 0)
        TimberLogger.logDebug("glerror", "glLinkProgram ${GLES20.glGetError()}")
        // Shaders are detached and deleted whether or not the link succeeded; a linked program
        // keeps working without them.
        if (vertexShader != 0) {
            GLES20.glDetachShader(program, vertexShader)
            GLES20.glDeleteShader(vertexShader)
        }
        if (fragmentShader != 0) {
            GLES20.glDetachShader(program, fragmentShader)
            GLES20.glDeleteShader(fragmentShader)
        }
        // A failed link returns 0 and caches nothing, neither in the map nor on disk.
        if (threadCompiledLocal.get()[0] == 0) {
            TimberLogger.logWarning("Shader", "Could not link program:${GLES20.glGetProgramInfoLog(program)}")
            GLES20.glDeleteProgram(program)
            return 0
        }
        // store binary для собственного хранилища
        val f = cacheFileFor(shaderKey)
        // An existing file is kept, so the blob is written only once per source-and-GPU pair.
        if (f != null && !f.exists()) { // ← если такой файл уже есть — ничего не делаем
            try {
                val lenHolder = IntArray(1)
                // Queries the blob size first; glGetProgramBinary then reports in actualLen how
                // many bytes it actually wrote, and only those bytes are saved.
                GLES20.glGetProgramiv(program, GLES30.GL_PROGRAM_BINARY_LENGTH, lenHolder, 0)
                val binLen = lenHolder[0]
                if (binLen > 0) {
                    val buffer = ByteBuffer.allocateDirect(binLen).order(java.nio.ByteOrder.nativeOrder())
                    val actualLen = IntArray(1); val formatHolder = IntArray(1)
                    GLES30.glGetProgramBinary(program, lenHolder[0], actualLen, 0, formatHolder, 0, buffer)
                    val written = actualLen[0]
                    if (written > 0) {
                        buffer.position(0); buffer.limit(written)
                        val arr = ByteArray(written); buffer.get(arr)
                        f.parentFile?.mkdirs()
                        // Writes the same layout that the read path parses: the format int first,
                        // then the blob, so 1000 blob bytes make a 1004-byte file.
                        val out = ByteBuffer.allocate(4 + written).order(java.nio.ByteOrder.nativeOrder())
                        out.putInt(formatHolder[0]); out.put(arr)
                        f.writeBytes(out.array())
                    }
                }
            } catch (t: Throwable) {
                TimberLogger.logWarning("ShadersUtils", "не вышло сохранить готовую программу: ${t}")
            }
        }
        // Freshly compiled programs are cached on this thread whether or not the disk write
        // succeeded.
        getThreadPrograms()[shaderKey] = program
        checkGlError("4")
        return program
    }

    /**
     * Logs each pending GL error code until glGetError returns 0, so the queue is empty
     * afterwards.
     */
    fun checkGlError(label: String) {
        while (true) {
            val error = GLES20.glGetError()
            if (error == 0) break
            TimberLogger.logWarning("glerror", "loadShader $label: glError $error")
        }
    }

    /* ---------- setters ---------- */
    @JvmStatic
    fun setMergeShader(v: Int) = mergeShaderLocal.set(v)
    fun setTileQuadShader(v: Int) = tileQuadShaderLocal.set(v)
    fun setDrawLayerShader(v: Int) = drawLayerShaderLocal.set(v)
}

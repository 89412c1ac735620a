package gartevo.sketchar.sketcher.sketchify.look

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLES31
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Runs the sketch compute programs (OpenGL ES 3.1) on the GL context current on the calling
 * thread. A program named `name` is read from `assets/shaders/<name>.comp` and compiled once per
 * set of defines. Every program runs in 8x8 work groups over the size it is dispatched with.
 *
 * Per dispatch: textures are sampled on texture units, outputs are written as images (level 0,
 * in the texture's own format), storage buffers sit on shader storage bindings and each uniform
 * array on the uniform block binding of its index (std140, read in the shader as `vec4[]`).
 */
class GlFilterRenderer(private val context: Context) {

    private val programs = HashMap<String, Int>()
    private val scratch = HashMap<String, GlTextureSpec>()
    private val uniformBuffers = HashMap<Int, Int>()
    private val samplers = IntArray(SamplerMode.entries.size)
    private val maxImageUnits: Int by lazy {
        IntArray(1).also { GLES20.glGetIntegerv(GLES31.GL_MAX_IMAGE_UNITS, it, 0) }[0]
    }

    /** What a dispatch binds before it runs. */
    open inner class Bindings {
        /** Samples [texture] on texture [unit], linear filtering, clamped to the edge. */
        fun bindTextureClamped(unit: Int, texture: GlTextureSpec) = bindTexture(unit, texture, SamplerMode.LINEAR_CLAMP)

        /** Samples [texture] on texture [unit] with [mode]; mipmapped modes build the mip levels first. */
        fun bindTexture(unit: Int, texture: GlTextureSpec, mode: SamplerMode) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.id)
            if (texture.levels > 1 && (mode == SamplerMode.MIP_MIRROR || mode == SamplerMode.MIP_REPEAT)) {
                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
            }
            GLES30.glBindSampler(unit, sampler(mode))
        }

        /** Binds level 0 of [texture] as the writable image [unit]. */
        fun bindImage(unit: Int, texture: GlTextureSpec) {
            GLES31.glBindImageTexture(unit, texture.id, 0, false, 0, GLES31.GL_WRITE_ONLY, texture.format)
        }

        /** Uploads [values] to the uniform block binding [index]. */
        fun uploadUniforms(values: FloatArray, index: Int) {
            // std140 packs vec4 arrays tightly, so the floats are padded to whole vec4s.
            val padded = values.copyOf(max(4, (values.size + 3) / 4 * 4))
            val data = ByteBuffer.allocateDirect(padded.size * 4).order(ByteOrder.nativeOrder())
            data.asFloatBuffer().put(padded)
            val ubo = uniformBuffers.getOrPut(index) { IntArray(1).also { GLES20.glGenBuffers(1, it, 0) }[0] }
            GLES20.glBindBuffer(GLES30.GL_UNIFORM_BUFFER, ubo)
            GLES20.glBufferData(GLES30.GL_UNIFORM_BUFFER, padded.size * 4, data, GLES20.GL_DYNAMIC_DRAW)
            GLES30.glBindBufferBase(GLES30.GL_UNIFORM_BUFFER, index, ubo)
        }

        /** Binds the storage [buffer] to shader storage binding [index]. */
        fun bindBufferBase(index: Int, buffer: Int) {
            GLES30.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, index, buffer)
        }
    }

    /** Bindings of [dispatchProgram]: each image is sampled on its unit and, where the unit exists, writable there. */
    inner class Dispatch : Bindings() {
        fun image(unit: Int, texture: GlTextureSpec) {
            bindTextureClamped(unit, texture)
            if (unit < maxImageUnits) bindImage(unit, texture)
        }

        fun buffer(index: Int, buffer: Int) = bindBufferBase(index, buffer)

        fun uniforms(values: FloatArray, index: Int) = uploadUniforms(values, index)
    }

    /** Runs the program [name] over [width] x [height] after [bind]. */
    fun dispatchProgram(name: String, width: Int, height: Int, bind: Dispatch.() -> Unit) =
        dispatchCompute(compileProgram(name), width, height, bind)

    /** Runs [program] over [width] x [height] after [bind]; later passes see its writes. */
    fun dispatchCompute(program: Int, width: Int, height: Int, bind: Dispatch.() -> Unit) {
        GLES20.glUseProgram(program)
        Dispatch().bind()
        GLES31.glDispatchCompute(ceil(width / 8f).toInt(), ceil(height / 8f).toInt(), 1)
        GLES31.glMemoryBarrier(GLES31.GL_ALL_BARRIER_BITS)
    }

    /** Compiles (once) the program [name] with [defines] added after its #version line. */
    fun compileProgram(name: String, defines: Map<String, String> = emptyMap()): Int {
        val key = name + defines.entries.joinToString("") { ";${it.key}=${it.value}" }
        programs[key]?.let { return it }
        val source = context.assets.open("shaders/$name.comp").bufferedReader().use { it.readText() }
        val header = defines.entries.joinToString("") { "#define ${it.key} ${it.value}\n" }
        val versionEnd = source.indexOf('\n', source.indexOf("#version")) + 1
        val text = source.substring(0, versionEnd) + header + source.substring(versionEnd)
        val shader = GLES20.glCreateShader(GLES31.GL_COMPUTE_SHADER)
        GLES20.glShaderSource(shader, text)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw IllegalStateException("Compute shader $name failed: $log")
        }
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader)
        GLES20.glLinkProgram(program)
        GLES20.glDeleteShader(shader)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetProgramInfoLog(program)
            GLES20.glDeleteProgram(program)
            throw IllegalStateException("Compute program $name failed: $log")
        }
        programs[key] = program
        return program
    }

    /** A texture kept under [key] for reuse; replaced when the format or size changes. */
    fun scratchTexture(format: Int, width: Int, height: Int, key: String): GlTextureSpec {
        val old = scratch[key]
        if (old != null && old.format == format && old.width == width && old.height == height) return old
        old?.let { deleteTexture(it) }
        return allocTexture(format, width, height, 1).also { scratch[key] = it }
    }

    fun allocSingleLevelTexture(format: Int, width: Int, height: Int): GlTextureSpec =
        allocTexture(format, width, height, 1)

    fun allocTexture(format: Int, width: Int, height: Int, levels: Int): GlTextureSpec =
        Companion.allocTexture(format, width, height, levels)

    fun deleteTexture(texture: GlTextureSpec) = Companion.deleteTexture(texture)

    /** Gaussian blur of [source] into [destination] with sigma [radius], in two passes. */
    fun blurByRadius(source: GlTextureSpec, destination: GlTextureSpec, radius: Float) {
        val sigma = max(radius, 0.5f)
        val taps = ceil(3f * sigma)
        separable("filter_gaussian", source, destination, floatArrayOf(sigma, taps))
    }

    /** Box blur of [source] into [destination], [width] pixels wide, in two passes. */
    fun blurWide(source: GlTextureSpec, destination: GlTextureSpec, width: Int) =
        separable("filter_box", source, destination, floatArrayOf((width / 2).toFloat(), 0f))

    /** Grey dilation (maximum) of [source] into [destination] over a [size] x [size] square. */
    fun dilate(source: GlTextureSpec, destination: GlTextureSpec, size: Int) =
        separable("filter_dilate", source, destination, floatArrayOf((size / 2).toFloat(), 0f))

    /** Resamples [source] to the size of [destination] with a Lanczos-3 kernel. */
    fun lanczosResample(source: GlTextureSpec, destination: GlTextureSpec) {
        dispatchCompute(compileProgram("filter_lanczos", outputFormat(destination)), destination.width, destination.height) {
            bindTextureClamped(0, source)
            bindImage(0, destination)
            uniforms(floatArrayOf(source.width.toFloat() / destination.width, source.height.toFloat() / destination.height), 0)
        }
    }

    /** Clears the first [bytes] bytes of the storage [buffer]. */
    fun zeroBuffer(buffer: Int, bytes: Int) {
        GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, buffer)
        GLES20.glBufferSubData(GLES31.GL_SHADER_STORAGE_BUFFER, 0, bytes, ByteBuffer.allocateDirect(bytes))
    }

    /** Coverage of a pixel by an anti-aliased stroke edge, by distance -2..2 px from the edge. */
    fun loadCoverageLut(): FloatArray = FloatArray(COVERAGE_SIZE) { i ->
        val d = i * 4f / (COVERAGE_SIZE - 1) - 2f
        val t = min(max((d + 1f) / 2f, 0f), 1f)
        1f - t * t * (3f - 2f * t)
    }

    /** Frees the programs, scratch textures, samplers and uniform buffers. */
    fun release() {
        programs.values.forEach { GLES20.glDeleteProgram(it) }
        programs.clear()
        scratch.values.forEach { deleteTexture(it) }
        scratch.clear()
        if (uniformBuffers.isNotEmpty()) GLES20.glDeleteBuffers(uniformBuffers.size, uniformBuffers.values.toIntArray(), 0)
        uniformBuffers.clear()
        if (samplers.any { it != 0 }) GLES30.glDeleteSamplers(samplers.size, samplers, 0)
        samplers.fill(0)
    }

    private fun separable(program: String, source: GlTextureSpec, destination: GlTextureSpec, params: FloatArray) {
        val pass = scratchTexture(destination.format, destination.width, destination.height, "separable")
        val src = if (source.width == destination.width && source.height == destination.height) source
        else scratchTexture(destination.format, destination.width, destination.height, "separableInput")
            .also { lanczosResample(source, it) }
        dispatchCompute(compileProgram(program, outputFormat(pass)), destination.width, destination.height) {
            bindTextureClamped(0, src)
            bindImage(0, pass)
            uniforms(floatArrayOf(params[0], params[1], 1f, 0f), 0)
        }
        dispatchCompute(compileProgram(program, outputFormat(destination)), destination.width, destination.height) {
            bindTextureClamped(0, pass)
            bindImage(0, destination)
            uniforms(floatArrayOf(params[0], params[1], 0f, 1f), 0)
        }
    }

    /** The shader's OUT_FORMAT define: image stores must name the format of the bound texture. */
    private fun outputFormat(texture: GlTextureSpec): Map<String, String> = mapOf(
        "OUT_FORMAT" to when (texture.format) {
            GLES30.GL_RGBA8 -> "rgba8"
            GLES30.GL_RGBA32F -> "rgba32f"
            else -> "rgba16f"
        },
    )

    private fun sampler(mode: SamplerMode): Int {
        if (samplers[mode.ordinal] != 0) return samplers[mode.ordinal]
        val id = IntArray(1).also { GLES30.glGenSamplers(1, it, 0) }[0]
        val mip = mode == SamplerMode.MIP_MIRROR || mode == SamplerMode.MIP_REPEAT
        val wrap = when (mode) {
            SamplerMode.LINEAR_CLAMP -> GLES20.GL_CLAMP_TO_EDGE
            SamplerMode.MIP_MIRROR -> GLES20.GL_MIRRORED_REPEAT
            else -> GLES20.GL_REPEAT
        }
        GLES30.glSamplerParameteri(id, GLES20.GL_TEXTURE_MIN_FILTER, if (mip) GLES20.GL_LINEAR_MIPMAP_LINEAR else GLES20.GL_LINEAR)
        GLES30.glSamplerParameteri(id, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES30.glSamplerParameteri(id, GLES20.GL_TEXTURE_WRAP_S, wrap)
        GLES30.glSamplerParameteri(id, GLES20.GL_TEXTURE_WRAP_T, wrap)
        samplers[mode.ordinal] = id
        return id
    }

    companion object {
        private const val COVERAGE_SIZE = 64

        fun allocSingleLevelTexture(gl: GlFilterRenderer, format: Int, width: Int, height: Int): GlTextureSpec =
            gl.allocSingleLevelTexture(format, width, height)

        /** Allocates immutable storage of [levels] mip levels for a [width] x [height] texture. */
        fun allocTexture(format: Int, width: Int, height: Int, levels: Int): GlTextureSpec {
            val id = IntArray(1).also { GLES20.glGenTextures(1, it, 0) }[0]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
            GLES30.glTexStorage2D(GLES20.GL_TEXTURE_2D, max(1, levels), format, width, height)
            return GlTextureSpec(id, width, height, format, max(1, levels))
        }

        fun deleteTexture(texture: GlTextureSpec) {
            if (texture.id != 0) GLES20.glDeleteTextures(1, intArrayOf(texture.id), 0)
        }

        /** A shader storage buffer of [bytes] bytes, zero-filled. */
        fun createBuffer(bytes: Int): Int {
            val id = IntArray(1).also { GLES20.glGenBuffers(1, it, 0) }[0]
            GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, id)
            GLES20.glBufferData(GLES31.GL_SHADER_STORAGE_BUFFER, bytes, ByteBuffer.allocateDirect(bytes), GLES30.GL_DYNAMIC_COPY)
            return id
        }
    }
}

/*
 * Allocates, on construction, GPU textures matching the source photo's size (half-float for
 * intermediate values, 8-bit for lines, reach and sketch) plus four GL buffers. Passes mark gray
 * and tone ready, callers may attach line-stroke, pencil and subject extras, and release deletes
 * the source, every texture, the nonzero buffers and whichever extras are set.
 */
package gartevo.sketchar.sketcher.sketchify.look

import android.opengl.GLES20
import android.opengl.GLES30

/** GPU textures and buffers for one source photo, freed together by [release]. */
internal class SketchBuffers(
    private val gl: GlFilterRenderer,
    val source: GlTextureSpec,
) {
    val width = source.width
    val height = source.height

    val gray = GlFilterRenderer.allocSingleLevelTexture(gl, GLES30.GL_RGBA16F, width, height)
    val tone = GlFilterRenderer.allocTexture(GLES30.GL_RGBA16F, width, height, 1)
    val fine = GlFilterRenderer.allocTexture(GLES30.GL_RGBA16F, width, height, 1)
    val coarse = GlFilterRenderer.allocTexture(GLES30.GL_RGBA16F, width, height, 1)
    val lines = GlFilterRenderer.allocTexture(GLES30.GL_RGBA8, width, height, 1)
    val strong = GlFilterRenderer.allocTexture(GLES30.GL_RGBA8, width, height, 1)
    val reach = GlFilterRenderer.allocTexture(GLES30.GL_RGBA8, width, height, 1)
    val value = GlFilterRenderer.allocTexture(GLES30.GL_RGBA16F, width, height, 1)
    val sketch = GlFilterRenderer.allocTexture(GLES30.GL_RGBA8, width, height, 1)

    val histogram = GlFilterRenderer.createBuffer(256 * 4)
    val levels = GlFilterRenderer.createBuffer(12 * 4)
    val inkHistogram = GlFilterRenderer.createBuffer(256 * 4)
    val inkLevel = GlFilterRenderer.createBuffer(4 * 4)

    // Readiness flags, set once the passes that fill `gray` and `tone` have run.
    var isGrayReady = false
        private set
    var isToneReady = false
        private set

    // Optional extras; released together with the rest when set.
    var lineStrokes: LineStrokes? = null
    var pencil: PencilBuffers? = null
    var subject: RenderTargets? = null

    fun markGrayReady() {
        isGrayReady = true
    }

    fun markToneReady() {
        isToneReady = true
    }

    fun release() {
        // The source texture is deleted here too, so after release the passed-in source must not
        // be used by anyone else.
        for (spec in listOf(source, gray, tone, fine, coarse, lines, strong, reach, value, sketch)) {
            GlFilterRenderer.deleteTexture(spec)
        }
        // Ids of 0 are skipped, so glDeleteBuffers is called only for buffers createBuffer
        // actually produced.
        for (buffer in listOf(histogram, levels, inkHistogram, inkLevel)) if (buffer != 0) {
            GLES20.glDeleteBuffers(1, intArrayOf(buffer), 0)
        }
        // Line strokes are freed texture by texture because LineStrokes itself has no release
        // method.
        lineStrokes?.let { GlFilterRenderer.deleteTexture(it.flow); GlFilterRenderer.deleteTexture(it.strokes) }
        pencil?.release(gl)
        subject?.releaseAll(gl)
    }
}

package gartevo.sketchar.sketcher.sketchify.look

import android.opengl.GLES20
import android.opengl.GLES30

/** Pencil-effect scratch for one source photo: the layer [field], the [softTone], the [color] target,
 *  the [blurredLayers] target and the [faceHistogram] buffer, all freed by [release]. */
internal class PencilBuffers(gl: GlFilterRenderer, width: Int, height: Int) {
    val field = GlFilterRenderer.allocSingleLevelTexture(gl, GLES30.GL_RGBA16F, width, height)
    val softTone = GlFilterRenderer.allocTexture(GLES30.GL_RGBA16F, width, height, 1)
    val color = GlFilterRenderer.allocTexture(GLES30.GL_RGBA8, width, height, 1)
    val blurredLayers = GlFilterRenderer.allocTexture(GLES30.GL_RGBA16F, width, height, 1)
    /**
     * Freed in release only when the id is not 0.
     */
    val faceHistogram = GlFilterRenderer.createBuffer(2048)

    var faceHistogramMasks: GlTextureSpec? = null
    /**
     * Both flags are set only by their mark functions and never cleared.
     */
    var isFieldReady = false
        private set
    var isFaceHistogramReady = false
        private set

    fun markFieldReady() {
        isFieldReady = true
    }

    fun markFaceHistogramReady() {
        isFaceHistogramReady = true
    }

    fun release(gl: GlFilterRenderer) {
        // Only these four textures and faceHistogram are deleted here. faceHistogramMasks is not
        // touched.
        for (spec in listOf(field, softTone, color, blurredLayers)) GlFilterRenderer.deleteTexture(spec)
        if (faceHistogram != 0) GLES20.glDeleteBuffers(1, intArrayOf(faceHistogram), 0)
    }
}

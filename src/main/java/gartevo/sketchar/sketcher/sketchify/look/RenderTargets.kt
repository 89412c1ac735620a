/*
 * Allocates, at construction, every texture one render needs at a given size through
 * GlFilterRenderer. These are six full-size targets and six half-size gate targets. releaseAll
 * deletes all twelve. The gateGrayReady flag records that gateGray has been filled; it only moves
 * from false to true.
 */
package gartevo.sketchar.sketcher.sketchify.look

import android.opengl.GLES30
import kotlin.math.max

/** The GL textures used by one render at a given size. */
internal class RenderTargets(gl: GlFilterRenderer, width: Int, height: Int) {
    /**
     * Only referenceLines uses the single-level helper; the rest pass a level count of 1, and
     * inkFlow and the first three gate textures use half-float RGBA16F instead of RGBA8.
     */
    val referenceLines = gl.allocSingleLevelTexture(GLES30.GL_RGBA8, width, height)
    val referenceStrong = gl.allocTexture(GLES30.GL_RGBA8, width, height, 1)
    val referenceReach = gl.allocTexture(GLES30.GL_RGBA8, width, height, 1)
    val inkFlow = gl.allocTexture(GLES30.GL_RGBA16F, width, height, 1)
    val removal = gl.allocTexture(GLES30.GL_RGBA8, width, height, 1)
    val halo = gl.allocTexture(GLES30.GL_RGBA8, width, height, 1)

    // Half-resolution gate textures.
    private val halfWidth = max(1, width / 2)
    /**
     * Integer halving with a floor of 1, so 1001x1 becomes 500x1 rather than a zero-height
     * texture.
     */
    private val halfHeight = max(1, height / 2)

    val gateGray = gl.allocTexture(GLES30.GL_RGBA16F, halfWidth, halfHeight, 1)
    val gateFine = gl.allocTexture(GLES30.GL_RGBA16F, halfWidth, halfHeight, 1)
    val gateCoarse = gl.allocTexture(GLES30.GL_RGBA16F, halfWidth, halfHeight, 1)
    val gateRaw = gl.allocTexture(GLES30.GL_RGBA8, halfWidth, halfHeight, 1)
    val gateGrown = gl.allocTexture(GLES30.GL_RGBA8, halfWidth, halfHeight, 1)
    val gate = gl.allocTexture(GLES30.GL_RGBA8, halfWidth, halfHeight, 1)

    // Set once gateGray has been filled.
    var gateGrayReady = false
        /**
         * The setter is private, so only markGateGrayReady can change the flag, and nothing resets
         * it.
         */
        private set

    fun markGateGrayReady() {
        gateGrayReady = true
    }

    /**
     * Needs the same GlFilterRenderer that allocated the textures; the list must name every
     * texture field so none is left undeleted.
     */
    fun releaseAll(gl: GlFilterRenderer) {
        listOf(
            referenceLines, referenceStrong, referenceReach, inkFlow, removal, halo,
            gateGray, gateFine, gateCoarse, gateRaw, gateGrown, gate,
        ).forEach { gl.deleteTexture(it) }
    }
}

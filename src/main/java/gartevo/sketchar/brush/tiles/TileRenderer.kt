/*
 * Draws canvas cells into a destination framebuffer as quads. Each cell becomes clip-space
 * corners, which are mapped through the optional transform and passed to GlLayerMerger with either
 * a solid colour or a texture. applyTile binds the target and disables blending, and end restores
 * the default framebuffer with alpha blending. Without a transform nothing is drawn and key is 1.
 */
package gartevo.sketchar.brush.tiles

import android.graphics.Matrix
import android.opengl.GLES20
import gartevo.sketchar.brush.utils.GlLayerMerger

class TileRenderer @JvmOverloads constructor(
    private val dstFbo: Int,
    private val viewportWidth: Int,
    private val viewportHeight: Int,
    private val canvasWidth: Int,
    private val canvasHeight: Int,
    private val marginsInBackground: Boolean = false
) : TileSink {

    private var transform: Matrix? = null
    private val transformValues = FloatArray(9)
    private val corners = FloatArray(8)

    fun setTransform(matrix: Matrix?) {
        this.transform = matrix
    }

    /**
     * Folds the raw bits of all nine matrix values into a hash, starting from 17 and multiplying
     * by 31 with Long wraparound, so equal matrices give equal keys.
     */
    override val key: Long get() {
        val transform = transform ?: return 1L
        transform.getValues(transformValues)
        var key = 17L
        for (value in transformValues) {
            key = key * 31 + value.toRawBits()
        }
        return key
    }

    /**
     * When clear is false, only the binding, viewport and blend state are set. Margins use the
     * colour's RGB with alpha forced to 1; for example, 0x336699 gives 0.2, 0.4 and 0.6.
     */
    override fun applyTile(color: Int, area: PixelRect, clear: Boolean) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstFbo)
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
        GLES20.glDisable(GLES20.GL_BLEND)
        if (!clear) return
        if (marginsInBackground) {
            val r = (color shr 16 and 0xFF) / 255f
            val g = (color shr 8 and 0xFF) / 255f
            val b = (color and 0xFF) / 255f
            GLES20.glClearColor(r, g, b, 1f)
        } else {
            GLES20.glClearColor(0f, 0f, 0f, 0f)
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        drawTileQuad(0, PixelRect(0, 0, canvasWidth, canvasHeight), null, color)
    }

    override fun setTile(color: Int, cell: PixelRect) {
        drawTileQuad(0, cell, null, color)
    }

    /**
     * Texture coordinates scale by source size over 256; for example, a 128×64 source samples
     * 0..0.5 by 0..0.25 of the texture.
     */
    override fun blendTiles(slot: Int, texture: Int, source: PixelRect, cell: PixelRect) {
        drawTileQuad(
            texture, cell,
            TileGeometry.scaleFromCell(source.width, source.height),
            null
        )
    }

    override fun end() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
    }

    fun drawTileQuad(
        texture: Int,
        cell: PixelRect,
        scale: FloatArray?,
        color: Int?
    ) {
        // corners is reused across calls: it is filled in clip space and then mapped in place. An
        // empty cell or an invalid canvas size skips the draw.
        val transform = transform ?: return
        TileGeometry.writeCellClipQuad(corners, cell, canvasWidth, canvasHeight) ?: return
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstFbo)
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
        transform.mapPoints(corners)
        val sx = scale?.get(0) ?: 1f
        val sy = scale?.get(1) ?: 1f
        val c = color ?: 0
        val solid = if (color != null) 1f else 0f
        // Texture coordinates follow the corner order right-top, left-top, right-bottom,
        // left-bottom. solid is 1 only when a colour was passed.
        GlLayerMerger.drawSuperQuad(
            texture, corners, floatArrayOf(sx, 0f, 0f, 0f, sx, sy, 0f, sy),
            c, solid
        )
    }
}

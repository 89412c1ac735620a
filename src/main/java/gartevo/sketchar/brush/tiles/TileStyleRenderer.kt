/*
 * Renders one 256×256 style tile by clearing the destination to transparent and merging a source
 * texture with a derived texture using the style's alphas. It uses either the default transform
 * merge or the blend-mode merge.
 */
package gartevo.sketchar.brush.tiles

import android.graphics.Matrix
import android.opengl.GLES20
import gartevo.sketchar.brush.utils.GlLayerMerger

// Стиль-плитка — производная от слоёв (двух плиток + параметры смешивания).
object TileStyleRenderer {

    fun renderStyle(dstFbo: Int, srcTex: Int, derivedTex: Int, style: TileMergeStyle): Boolean {
        // -1 marks a missing framebuffer; returning false tells the caller nothing was drawn.
        if (dstFbo == -1) return false
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstFbo)
        GLES20.glViewport(0, 0, 256, 256)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        if (style.isDefaultBlend) {
            GlLayerMerger.mergeWithTransform(
                srcTex, derivedTex, style.bottomAlpha, style.topAlpha,
                Matrix()
            )
        } else {
            GlLayerMerger.mergeWithBlendMode(
                srcTex, derivedTex, style.bottomAlpha, style.topAlpha,
                style.blendModeIndex, style.clipped
            )
        }
        // Unbinding afterwards keeps later draws from landing in the style tile.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return true
    }
}

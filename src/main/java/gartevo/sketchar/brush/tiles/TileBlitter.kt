/*
 * Performs tile operations between framebuffers using OpenGL ES 3.0 blits and scissored clears.
 * blitDownscaled shrinks a rectangle by repeated halving. It ping-pongs between two square scratch
 * framebuffers that this object keeps between calls, then does one final linear blit into the
 * destination. releaseScratch frees the scratch framebuffers, and the next downscale allocates
 * them again. Blits leave the read and draw bindings on their arguments, and flush resets them.
 */
package gartevo.sketchar.brush.tiles

import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLES30
import gartevo.sketchar.base.TimberLogger

object TileBlitter : TileCanvas {

    /**
     * Holds either two framebuffers or none, and scratchTex holds the same number of textures;
     * entry k of scratchFbo has entry k of scratchTex attached.
     */
    private var scratchFbo = IntArray(0)
    private var scratchTex = IntArray(0)
    /**
     * Edge length of both square scratch textures; 0 means nothing is allocated.
     */
    private var scratchSide = 0

    // уменьшает src до dst по шагам вдвое через две промежуточные scratch-текстуры
    fun blitDownscaled(srcFbo: Int, dstFbo: Int, src: PixelRect, dst: PixelRect) {
        var cursor = srcFbo
        var from = src
        // Halving continues only while both halves stay larger than dst. For example, a 1024×1024
        // source and a 100×100 dst give steps 512, 256 and 128, since 64 is not above 100, and the
        // last blit then goes from 128 to 100.
        val steps = buildList {
            var w = src.width
            var h = src.height
            while (dst.width > 0 && dst.height > 0
                && (w / 2) > dst.width && (h / 2) > dst.height
            ) {
                w /= 2
                h /= 2
                add(PixelRect(0, 0, w, h))
            }
        }
        // пустой список — промежуточных шагов нет, src сразу копируется в dst
        for ((index, mid) in steps.withIndex()) {
            // The square scratch side comes from the larger source dimension halved, which is the
            // largest intermediate dimension.
            val side = maxOf(src.width, src.height) / 2
            if (side <= 0) break
            // Reallocates only when the cached textures are too small or are not a pair, so larger
            // ones are reused. Because side is the same on every iteration, allocation can happen
            // only on the first step.
            if (scratchSide < side || scratchFbo.size != 2) {
                releaseScratch()
                val tex = IntArray(2)
                val fbo = IntArray(2)
                GLES20.glGenTextures(2, tex, 0)
                GLES20.glGenFramebuffers(2, fbo, 0)
                var ok = true
                for (k in 0..1) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[k])
                    GLES20.glTexImage2D(
                        GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, side, side, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
                    )
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[k])
                    GLES20.glFramebufferTexture2D(
                        GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, tex[k], 0
                    )
                    // On an incomplete framebuffer the new pair is deleted and the loop stops.
                    // Scratch was already released, so the next call retries, and this call blits
                    // src straight into dst.
                    if (GLES20.glCheckFramebufferStatus(
                            GLES20.GL_FRAMEBUFFER
                        ) != GLES20.GL_FRAMEBUFFER_COMPLETE
                    ) {
                        TimberLogger.logWarning("CanvasPerf", "scratch fbo for thumbnails is incomplete, falling back")
                        GLES20.glDeleteFramebuffers(2, fbo, 0)
                        GLES20.glDeleteTextures(2, tex, 0)
                        ok = false
                        break
                    }
                }
                if (!ok) break
                scratchTex = tex
                scratchFbo = fbo
                scratchSide = side
            }
            // Alternating between scratch 0 and 1 means a step never reads and writes the same
            // framebuffer; each intermediate image sits at the scratch origin.
            blitLinear(
                cursor,
                scratchFbo[index % 2],
                from,
                mid
            )
            cursor = scratchFbo[index % 2]
            from = mid
        }
        // This runs even when there are no steps, so small reductions and scratch failures still
        // produce one linear blit.
        blitLinear(cursor, dstFbo, from, dst)
    }

    fun blitLinear(srcFbo: Int, dstFbo: Int, src: PixelRect, dst: PixelRect) {
        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, srcFbo)
        GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, dstFbo)
        GLES30.glBlitFramebuffer(
            src.x, src.y, src.right, src.bottom,
            dst.x, dst.y, dst.right, dst.bottom,
            GLES20.GL_COLOR_BUFFER_BIT, GLES20.GL_LINEAR
        )
    }

    /**
     * The scissor limits glClear to rect and is turned off afterwards so later draws are not
     * clipped.
     */
    fun clearScissor(fbo: Int, rect: PixelRect, r: Float, g: Float, b: Float, a: Float) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo)
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
        GLES20.glScissor(rect.x, rect.y, rect.width, rect.height)
        GLES20.glClearColor(r, g, b, a)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
    }

    fun releaseScratch() {
        if (scratchFbo.isNotEmpty()) GLES20.glDeleteFramebuffers(scratchFbo.size, scratchFbo, 0)
        if (scratchTex.isNotEmpty()) GLES20.glDeleteTextures(scratchTex.size, scratchTex, 0)
        scratchFbo = IntArray(0)
        scratchTex = IntArray(0)
        scratchSide = 0
    }

    override fun drawTile(fbo: Int, dstRect: PixelRect) {
        clearScissor(fbo, dstRect, 0f, 0f, 0f, 0f)
    }

    /**
     * glFinish blocks until queued GL work completes, then both blit bindings go back to the
     * default framebuffer.
     */
    override fun flush() {
        GLES20.glFinish()
        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0)
        GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0)
    }

    /**
     * Channels are scaled to 0..1; for example, 0x80FF0000 clears to r 1, g 0, b 0 and a of about
     * 0.502.
     */
    override fun copyTile(fbo: Int, color: Int, dstRect: PixelRect) {
        clearScissor(
            fbo, dstRect,
            Color.red(color) / 255f,
            Color.green(color) / 255f,
            Color.blue(color) / 255f,
            Color.alpha(color) / 255f
        )
    }

    /**
     * Works like blitLinear but with nearest filtering, so scaled copies keep hard pixel edges.
     */
    override fun blitTile(
        srcFbo: Int,
        dstFbo: Int,
        src: PixelRect,
        dst: PixelRect
    ) {
        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, srcFbo)
        GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, dstFbo)
        GLES30.glBlitFramebuffer(
            src.x, src.y, src.right, src.bottom,
            dst.x, dst.y, dst.right, dst.bottom,
            GLES20.GL_COLOR_BUFFER_BIT, GLES20.GL_NEAREST
        )
    }

}

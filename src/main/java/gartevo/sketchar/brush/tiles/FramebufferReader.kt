package gartevo.sketchar.brush.tiles

import android.opengl.GLES20
import java.nio.ByteBuffer

/** Pixel readback from a framebuffer. */
object FramebufferReader {
    /**
     * Reads [rect] of the framebuffer into [out] as RGBA bytes. The pack alignment
     * is set to 1 for the read, so rows come back unpadded, and restored to the
     * default 4 afterwards.
     */
    fun readPixels(framebuffer: Int, rect: PixelRect, out: ByteBuffer) {
        // Resetting the position before and after the read makes writing and later reading both
        // start at the first pixel.
        out.position(0)
        // The framebuffer stays bound after return.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1)
        GLES20.glReadPixels(
            rect.x, rect.y, rect.width, rect.height,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, out
        )
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 4)
        out.position(0)
    }
}

package gartevo.sketchar.brush.tiles

import android.opengl.GLES20
import gartevo.sketchar.base.TimberLogger

/**
 * Creates and deletes the (texture + framebuffer) pairs that back tile slots.
 */
class GlTileSlotPool(private val tileSize: Int = 256) : TileSlotPool {

    /**
     * Each slot is a tileSize-square RGBA texture attached to its own framebuffer. On any failure
     * both GL objects are deleted and null is returned.
     */
    override fun acquireSlot(index: Int): TileSlot? {
        val texIds = IntArray(1)
        GLES20.glGenTextures(1, texIds, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texIds[0])
        // Null data allocates storage without initial contents, so the tile is undefined until
        // drawn.
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
            tileSize, tileSize, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null,
        )
        // Allocation can fail with a GL error; the texture is deleted and no
        // slot is returned.
        val glError = GLES20.glGetError()
        if (glError != GLES20.GL_NO_ERROR) {
            TimberLogger.logWarning("CanvasPerf", "TilePool: GL error $glError allocating tile slot $index")
            GLES20.glDeleteTextures(1, texIds, 0)
            return null
        }
        // Clamp-to-edge with non-mipmap filters keeps the texture complete under GLES 2.0 without
        // mipmaps and at non-power-of-two sizes; nearest filtering avoids mixing neighbouring
        // texels.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE,
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE,
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST,
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST,
        )

        val fbIds = IntArray(1)
        GLES20.glGenFramebuffers(1, fbIds, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbIds[0])
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, texIds[0], 0,
        )
        // An incomplete framebuffer is not handed out as a slot.
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        // Restore the default framebuffer before checking, so the failure
        // path leaves it bound too.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            TimberLogger.logWarning("CanvasPerf", "TilePool: incomplete FBO ($status) for tile slot $index")
            GLES20.glDeleteFramebuffers(1, fbIds, 0)
            GLES20.glDeleteTextures(1, texIds, 0)
            return null
        }

        // On success the new texture stays bound on the active unit, and the default framebuffer
        // is bound.
        return TileSlot(index, texIds[0], fbIds[0])
    }

    override fun releaseSlot(slot: TileSlot) {
        GLES20.glDeleteFramebuffers(1, intArrayOf(slot.fboId), 0)
        GLES20.glDeleteTextures(1, intArrayOf(slot.textureId), 0)
    }

    /**
     * Reports the tile edge length in pixels, not a slot count.
     */
    override val capacity get() = tileSize
}
